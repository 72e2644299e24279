/*
 * JCE request struct of a content id at tag 0 and a stat info string at tag 1. writeTo skips
 * either one when it is null, so both are optional on the wire.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ReportContentStatReq extends JceStruct
{
  public String sContentId = "";
  public String statInfo = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sContentId = jceinputstream.readString(0, false);
    this.statInfo = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sContentId != null)
      jceoutputstream.write(this.sContentId, 0);
    if (this.statInfo != null)
      jceoutputstream.write(this.statInfo, 1);
  }
}
