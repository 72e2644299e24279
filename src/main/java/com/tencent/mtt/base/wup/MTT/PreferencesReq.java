/*
 * Request struct for the cloud preferences, carrying iReqTime, sQua2ExInfo and sContentMd5 under
 * JCE tags 0 to 2 in both readFrom and writeTo.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class PreferencesReq extends JceStruct
{
  public int iReqTime = 0;
  public String sQua2ExInfo = "";
  public String sContentMd5 = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    // iReqTime is its own fallback, so a stream without tag 0 keeps the current value.
    this.iReqTime = jceinputstream.read(this.iReqTime, 0, false);
    this.sQua2ExInfo = jceinputstream.readString(1, false);
    this.sContentMd5 = jceinputstream.readString(2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iReqTime, 0);
    if (this.sQua2ExInfo != null)
      jceoutputstream.write(this.sQua2ExInfo, 1);
    if (this.sContentMd5 != null)
      jceoutputstream.write(this.sContentMd5, 2);
  }
}
