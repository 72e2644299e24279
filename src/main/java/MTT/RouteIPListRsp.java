/*
 * Reply carrying a list of JoinIPInfo entries at tag 0 and an APN string at tag 1, then the same
 * subtype and three strings under tags 2 to 5 as RouteIPListReq. All tags are optional when read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class RouteIPListRsp extends JceStruct
{
  public ArrayList<JoinIPInfo> vIPInfos = null;
  public String sApn = "";
  public int iSubType = 0;
  public String sExtraInfo = "";
  public String sMCCMNC = "";
  public String sTypeName = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.vIPInfos = (ArrayList<JoinIPInfo>)jceinputstream.read(cache_vIPInfos, 0, false);
    this.sApn = jceinputstream.readString(1, false);
    this.iSubType = jceinputstream.read(this.iSubType, 2, false);
    this.sExtraInfo = jceinputstream.readString(3, false);
    this.sMCCMNC = jceinputstream.readString(4, false);
    this.sTypeName = jceinputstream.readString(5, false);
  }

  /**
   * Null fields are skipped; iSubType is always written, even when 0.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.vIPInfos != null)
      jceoutputstream.write(this.vIPInfos, 0);
    if (this.sApn != null)
      jceoutputstream.write(this.sApn, 1);
    jceoutputstream.write(this.iSubType, 2);
    if (this.sExtraInfo != null)
      jceoutputstream.write(this.sExtraInfo, 3);
    if (this.sMCCMNC != null)
      jceoutputstream.write(this.sMCCMNC, 4);
    if (this.sTypeName != null)
      jceoutputstream.write(this.sTypeName, 5);
  }

  /**
   * The one default JoinIPInfo in this shared template tells the reader to decode each list
   * element as that struct.
   */
  static ArrayList<JoinIPInfo> cache_vIPInfos = new ArrayList<JoinIPInfo>();

  static {
    cache_vIPInfos.add(new JoinIPInfo());
  }
}
