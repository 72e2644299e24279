/*
 * One request entry: an int at tag 0, an int-to-string map at tag 1, a boolean at tag 2 and a
 * string-to-string map at tag 3. The int and the boolean are always written; the maps are written
 * only when non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetOperateReqItem extends JceStruct
{
  /**
   * Placeholder entries fix the key and value types readMap decodes for tags 1 and 3. Both static
   * maps are shared by every instance.
   */
  static Map<Integer, String> cache_md5Info = new HashMap<Integer, String>();
  static {
    cache_md5Info.put(0, "");
  }
  static Map<String, String> cache_extraInfo = new HashMap<String, String>();
  static {
    cache_extraInfo.put("", "");
  }
  public int sourceType = 0;
  public Map<Integer, String> md5Info = null;
  public boolean forcePull = false;
  public Map<String, String> extraInfo = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    // sourceType and forcePull fall back to their current values, 0 and false by default, when
    // their tags are absent.
    this.sourceType = jceinputstream.read(this.sourceType, 0, false);
    this.md5Info = jceinputstream.readMap(cache_md5Info, 1, false);
    this.forcePull = jceinputstream.read(this.forcePull, 2, false);
    this.extraInfo = jceinputstream.readMap(cache_extraInfo, 3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.sourceType, 0);
    if (this.md5Info != null)
      jceoutputstream.write(this.md5Info, 1);
    jceoutputstream.write(this.forcePull, 2);
    if (this.extraInfo != null)
      jceoutputstream.write(this.extraInfo, 3);
  }
}
