/*
 * Request carrying two strings and a list of UserTag at tags 0 to 2. Every field is optional on
 * read, and writeTo leaves out any field that is null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class AddUserTagInfoReq extends JceStruct
{
  public String sQua = "";
  public String sQbid = "";
  public ArrayList<UserTag> vtUserTag = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sQua = jceinputstream.readString(0, false);
    this.sQbid = jceinputstream.readString(1, false);
    this.vtUserTag = (ArrayList<UserTag>)jceinputstream.read(cache_vtUserTag, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sQua != null)
      jceoutputstream.write(this.sQua, 0);
    if (this.sQbid != null)
      jceoutputstream.write(this.sQbid, 1);
    if (this.vtUserTag != null)
      jceoutputstream.write(this.vtUserTag, 2);
  }

  /**
   * Shared one-element sample list; its single UserTag tells the stream which element type to
   * build when reading tag 2.
   */
  static ArrayList<UserTag> cache_vtUserTag = new ArrayList<UserTag>();

  static {
    cache_vtUserTag.add(new UserTag());
  }
}
