/*
 * Request with three strings at tags 0 to 2 and a list of strings at tag 3. Each is optional on
 * read and is omitted on write when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class GetTagId2UserNumReq extends JceStruct
{
  public String sQua = "";
  public String sGuid = "";
  public String sQbid = "";
  public ArrayList<String> vtTagId = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sQua = jceinputstream.readString(0, false);
    this.sGuid = jceinputstream.readString(1, false);
    this.sQbid = jceinputstream.readString(2, false);
    this.vtTagId = (ArrayList<String>)jceinputstream.read(cache_vtTagId, 3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sQua != null)
      jceoutputstream.write(this.sQua, 0);
    if (this.sGuid != null)
      jceoutputstream.write(this.sGuid, 1);
    if (this.sQbid != null)
      jceoutputstream.write(this.sQbid, 2);
    if (this.vtTagId != null)
      jceoutputstream.write(this.vtTagId, 3);
  }

  /**
   * The one empty string in this shared list only tells the stream that tag 3 holds strings.
   */
  static ArrayList<String> cache_vtTagId = new ArrayList<String>();

  static {
    cache_vtTagId.add("");
  }
}
