/*
 * One push-message report: app and message ids, show, click and position statuses, counters, flags
 * and three strings under tags 0 to 12. Only tags 0 and 1 are required on read and every other tag
 * is optional. writeTo writes every numeric field unconditionally and skips only null strings.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class PushReportMsg extends JceStruct
{
  public int iAppId = 0;
  public int iMsgId = 0;
  /**
   * These three status fields start at -1 rather than 0, so a report built without setting them is
   * written with -1.
   */
  public int eShowStatus = -1;
  public int eClickStatus = -1;
  public int eCPosition = -1;
  public int iTipsNum = 0;
  public int iPosition = 0;
  public byte cReportbit = 0;
  public byte cOpenType = 0;
  public String sOpenEvents = "";
  public String sExtraInfo = "";
  public String sMsgStatstcType = "";
  public byte cMsgType = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    // iAppId and iMsgId pass true as the required flag, so the reader treats a message lacking tag
    // 0 or 1 as an error instead of keeping the default.
    this.iAppId = jceinputstream.read(this.iAppId, 0, true);
    this.iMsgId = jceinputstream.read(this.iMsgId, 1, true);
    this.eShowStatus = jceinputstream.read(this.eShowStatus, 2, false);
    this.eClickStatus = jceinputstream.read(this.eClickStatus, 3, false);
    this.eCPosition = jceinputstream.read(this.eCPosition, 4, false);
    this.iTipsNum = jceinputstream.read(this.iTipsNum, 5, false);
    this.iPosition = jceinputstream.read(this.iPosition, 6, false);
    this.cReportbit = jceinputstream.read(this.cReportbit, 7, false);
    this.cOpenType = jceinputstream.read(this.cOpenType, 8, false);
    // The strings from tag 9 onward go through the generic read with the current value as
    // template, rather than readString as the other structs use.
    this.sOpenEvents = jceinputstream.read(this.sOpenEvents, 9, false);
    this.sExtraInfo = jceinputstream.read(this.sExtraInfo, 10, false);
    this.sMsgStatstcType = jceinputstream.read(this.sMsgStatstcType, 11, false);
    this.cMsgType = jceinputstream.read(this.cMsgType, 12, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iAppId, 0);
    jceoutputstream.write(this.iMsgId, 1);
    jceoutputstream.write(this.eShowStatus, 2);
    jceoutputstream.write(this.eClickStatus, 3);
    jceoutputstream.write(this.eCPosition, 4);
    jceoutputstream.write(this.iTipsNum, 5);
    jceoutputstream.write(this.iPosition, 6);
    jceoutputstream.write(this.cReportbit, 7);
    jceoutputstream.write(this.cOpenType, 8);
    if (this.sOpenEvents != null)
      jceoutputstream.write(this.sOpenEvents, 9);
    if (this.sExtraInfo != null)
      jceoutputstream.write(this.sExtraInfo, 10);
    if (this.sMsgStatstcType != null)
      jceoutputstream.write(this.sMsgStatstcType, 11);
    jceoutputstream.write(this.cMsgType, 12);
  }
}
