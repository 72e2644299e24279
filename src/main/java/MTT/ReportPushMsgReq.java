/*
 * Batch push report: a byte-array id at tag 0 and a list of PushReportMsg at tag 1, both marked
 * required when read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ReportPushMsgReq extends JceStruct
{
  public byte[] vGuid = null;
  public ArrayList<PushReportMsg> vtReportMsg = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.vGuid = jceinputstream.read(cache_vGuid, 0, true);
    this.vtReportMsg = (ArrayList<PushReportMsg>)jceinputstream.read(cache_vtReportMsg, 1, true);
  }

  /**
   * Both fields are written unconditionally, matching their required status on read.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.vGuid, 0);
    jceoutputstream.write(this.vtReportMsg, 1);
  }

  static byte[] cache_vGuid = new byte[] { 0 };
  /**
   * Its one default PushReportMsg serves only as the element-type template for the list read.
   */
  static ArrayList<PushReportMsg> cache_vtReportMsg = new ArrayList<PushReportMsg>();

  static {
    cache_vtReportMsg.add(new PushReportMsg());
  }
}
