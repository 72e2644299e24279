/*
 * JCE request struct of eleven fields at tags 0 to 10. The three ints, iWatchTime, iPid and iType,
 * are always written, and the eight strings are written only when not null. readFrom and writeTo
 * give each field the same tag; changing a tag on only one side would put values into the wrong
 * fields.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ReportTerminalTimeReq extends JceStruct
{
  public int iWatchTime = 0;
  public String sQua = "";
  public String sGuid = "";
  public String sContentId = "";
  public String sTabId = "";
  public String sChannel = "";
  public String sInnerChannel = "";
  public int iPid = 0;
  public String sCtrId = "";
  public int iType = 0;
  public String sExtInfo = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iWatchTime = jceinputstream.read(this.iWatchTime, 0, false);
    this.sQua = jceinputstream.readString(1, false);
    this.sGuid = jceinputstream.readString(2, false);
    this.sContentId = jceinputstream.readString(3, false);
    this.sTabId = jceinputstream.readString(4, false);
    this.sChannel = jceinputstream.readString(5, false);
    this.sInnerChannel = jceinputstream.readString(6, false);
    this.iPid = jceinputstream.read(this.iPid, 7, false);
    this.sCtrId = jceinputstream.readString(8, false);
    this.iType = jceinputstream.read(this.iType, 9, false);
    this.sExtInfo = jceinputstream.readString(10, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // An int is written even when it is 0, so a reader always finds tags 0, 7 and 9 in a stream
    // this class wrote.
    jceoutputstream.write(this.iWatchTime, 0);
    if (this.sQua != null)
      jceoutputstream.write(this.sQua, 1);
    if (this.sGuid != null)
      jceoutputstream.write(this.sGuid, 2);
    if (this.sContentId != null)
      jceoutputstream.write(this.sContentId, 3);
    if (this.sTabId != null)
      jceoutputstream.write(this.sTabId, 4);
    if (this.sChannel != null)
      jceoutputstream.write(this.sChannel, 5);
    if (this.sInnerChannel != null)
      jceoutputstream.write(this.sInnerChannel, 6);
    jceoutputstream.write(this.iPid, 7);
    if (this.sCtrId != null)
      jceoutputstream.write(this.sCtrId, 8);
    jceoutputstream.write(this.iType, 9);
    if (this.sExtInfo != null)
      jceoutputstream.write(this.sExtInfo, 10);
  }
}
