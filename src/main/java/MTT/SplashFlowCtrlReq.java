/*
 * Flow-control request with a type, a task id, a size, a URL and a flow-control count under tags 0
 * to 4, all optional on read. It can be built empty for decoding or filled in one step through the
 * five-argument constructor.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class SplashFlowCtrlReq extends JceStruct
{
  public String sType = "";
  public String sTaskId = "";
  public int iResouceSize = 0;
  public String sUrl = "";
  public int iFlowCtrlNum = 0;

  public SplashFlowCtrlReq()
  {
  }

  /**
   * Stores the arguments as given; a null string passed here is later left out by writeTo rather
   * than written.
   */
  public SplashFlowCtrlReq(String sType, String sTaskId, int iResouceSize, String sUrl, int iFlowCtrlNum)
  {
    this.sType = sType;
    this.sTaskId = sTaskId;
    this.iResouceSize = iResouceSize;
    this.sUrl = sUrl;
    this.iFlowCtrlNum = iFlowCtrlNum;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sType = jceinputstream.readString(0, false);
    this.sTaskId = jceinputstream.readString(1, false);
    this.iResouceSize = jceinputstream.read(this.iResouceSize, 2, false);
    this.sUrl = jceinputstream.readString(3, false);
    this.iFlowCtrlNum = jceinputstream.read(this.iFlowCtrlNum, 4, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sType != null)
      jceoutputstream.write(this.sType, 0);
    if (this.sTaskId != null)
      jceoutputstream.write(this.sTaskId, 1);
    jceoutputstream.write(this.iResouceSize, 2);
    if (this.sUrl != null)
      jceoutputstream.write(this.sUrl, 3);
    jceoutputstream.write(this.iFlowCtrlNum, 4);
  }
}
