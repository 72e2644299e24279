/*
 * JCE request struct with a single stat info string at tag 0, optional when read and written only
 * when it is not null.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ReportStatReq extends JceStruct
{
  public String statInfo = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.statInfo = jceinputstream.readString(0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.statInfo != null)
      jceoutputstream.write(this.statInfo, 0);
  }
}
