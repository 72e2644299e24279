/*
 * Request struct for the domain white list in the JCE tag-numbered format, where readFrom and
 * writeTo use the same tags 0 to 3 so both ends decode each field.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DomainWhiteListReq extends JceStruct
{
  public String sGUID = "";
  public String sQUA = "";
  public int iDomainTime = 0;
  public String sContentMd5 = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sGUID = jceinputstream.readString(0, false);
    this.sQUA = jceinputstream.readString(1, false);
    // The current value is passed as the fallback, so a stream without tag 2 leaves iDomainTime as
    // it was.
    this.iDomainTime = jceinputstream.read(this.iDomainTime, 2, false);
    this.sContentMd5 = jceinputstream.readString(3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // Null strings are left out of the stream, while the int at tag 2 is always written.
    if (this.sGUID != null)
      jceoutputstream.write(this.sGUID, 0);
    if (this.sQUA != null)
      jceoutputstream.write(this.sQUA, 1);
    jceoutputstream.write(this.iDomainTime, 2);
    if (this.sContentMd5 != null)
      jceoutputstream.write(this.sContentMd5, 3);
  }
}
