/*
 * Response made of two int-keyed maps: tag 0 maps to int values and tag 1 maps to
 * UserOperateItemBatch structs. Both are read through readMap and written only when non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetOperateInfoBatchRsp extends JceStruct
{
  /**
   * Each static map holds a single 0-keyed placeholder so the stream knows the key and value
   * types. The maps are shared by all instances.
   */
  static Map<Integer, Integer> cache_ret = new HashMap<Integer, Integer>();
  static {
    cache_ret.put(0, 0);
  }
  static Map<Integer, UserOperateItemBatch> cache_sourceBatch = new HashMap<Integer, UserOperateItemBatch>();
  static {
    cache_sourceBatch.put(0, new UserOperateItemBatch());
  }
  public Map<Integer, Integer> ret = null;
  public Map<Integer, UserOperateItemBatch> sourceBatch = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.ret = jceinputstream.readMap(cache_ret, 0, false);
    this.sourceBatch = jceinputstream.readMap(cache_sourceBatch, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.ret != null)
      jceoutputstream.write(this.ret, 0);
    if (this.sourceBatch != null)
      jceoutputstream.write(this.sourceBatch, 1);
  }
}
