/*
 * Three identity strings plus a free-form string-to-string map of extra info under tags 0 to 3,
 * all optional when read and each skipped on write when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class OperateUserInfo extends JceStruct
{
  /**
   * Template for readMap; its single empty-string pair only tells the reader that keys and values
   * are strings, and one copy is shared by every instance.
   */
  static Map<String, String> cache_extraUserInfo = new HashMap<String, String>();
  static {
    cache_extraUserInfo.put("", "");
  }
  public String guid = "";
  public String qua2 = "";
  public String androidId = "";
  public Map<String, String> extraUserInfo = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.guid = jceinputstream.readString(0, false);
    this.qua2 = jceinputstream.readString(1, false);
    this.androidId = jceinputstream.readString(2, false);
    this.extraUserInfo = jceinputstream.readMap(cache_extraUserInfo, 3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.guid != null)
      jceoutputstream.write(this.guid, 0);
    if (this.qua2 != null)
      jceoutputstream.write(this.qua2, 1);
    if (this.androidId != null)
      jceoutputstream.write(this.androidId, 2);
    if (this.extraUserInfo != null)
      jceoutputstream.write(this.extraUserInfo, 3);
  }
}
