/*
 * Request for a route IP list: a UserBase, a list of integer IP types, a subtype and three strings
 * under tags 0 to 5, all optional on read. RouteIPListRsp uses the same tags 2 to 5 for the same
 * four fields.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class RouteIPListReq extends JceStruct
{
  public UserBase stUB = null;
  public ArrayList<Integer> vIPType = null;
  public int iSubType = 0;
  public String sExtraInfo = "";
  public String sMCCMNC = "";
  public String sTypeName = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stUB = (UserBase)jceinputstream.read(cache_stUB, 0, false);
    this.vIPType = (ArrayList<Integer>)jceinputstream.read(cache_vIPType, 1, false);
    this.iSubType = jceinputstream.read(this.iSubType, 2, false);
    this.sExtraInfo = jceinputstream.readString(3, false);
    this.sMCCMNC = jceinputstream.readString(4, false);
    this.sTypeName = jceinputstream.readString(5, false);
  }

  /**
   * Only iSubType is always written; the struct, the list and the strings are left out when null.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.stUB != null)
      jceoutputstream.write(this.stUB, 0);
    if (this.vIPType != null)
      jceoutputstream.write(this.vIPType, 1);
    jceoutputstream.write(this.iSubType, 2);
    if (this.sExtraInfo != null)
      jceoutputstream.write(this.sExtraInfo, 3);
    if (this.sMCCMNC != null)
      jceoutputstream.write(this.sMCCMNC, 4);
    if (this.sTypeName != null)
      jceoutputstream.write(this.sTypeName, 5);
  }

  static UserBase cache_stUB = new UserBase();
  /**
   * Decoding templates: the single 0 in cache_vIPType marks the list as holding Integers, and
   * cache_stUB supplies the struct type for tag 0.
   */
  static ArrayList<Integer> cache_vIPType = new ArrayList<Integer>();

  static {
    cache_vIPType.add(Integer.valueOf(0));
  }
}
