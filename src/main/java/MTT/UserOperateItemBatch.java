/*
 * Groups operate items by integer key: a source type at tag 0, a map from key to OperateItem at
 * tag 1 and a map from key to integer state at tag 2, all optional on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class UserOperateItemBatch extends JceStruct
{
  /**
   * Each static map holds one placeholder entry so readMap knows the key and value types; they are
   * shared templates, not instance data.
   */
  static Map<Integer, OperateItem> cache_sourceItems = new HashMap<Integer, OperateItem>();
  static {
    cache_sourceItems.put(0, new OperateItem());
  }
  static Map<Integer, Integer> cache_sourceState = new HashMap<Integer, Integer>();
  static {
    cache_sourceState.put(0, 0);
  }
  public int sourceType = 0;
  public Map<Integer, OperateItem> sourceItems = null;
  public Map<Integer, Integer> sourceState = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sourceType = jceinputstream.read(this.sourceType, 0, false);
    this.sourceItems = jceinputstream.readMap(cache_sourceItems, 1, false);
    this.sourceState = jceinputstream.readMap(cache_sourceState, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.sourceType, 0);
    if (this.sourceItems != null)
      jceoutputstream.write(this.sourceItems, 1);
    if (this.sourceState != null)
      jceoutputstream.write(this.sourceState, 2);
  }
}
