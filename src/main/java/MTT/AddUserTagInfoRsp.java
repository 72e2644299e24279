/*
 * Response with an int code at tag 0 and two string-keyed maps at tags 1 and 2. The code is always
 * written; the maps are written only when non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AddUserTagInfoRsp extends JceStruct
{
  public int iRet = 0;
  public Map<String, Integer> mpUserNum = null;
  public Map<String, String> mpExtInfo = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    // Passing iRet as its own fallback keeps 0 when tag 0 is absent.
    this.iRet = jceinputstream.read(this.iRet, 0, false);
    this.mpUserNum = (Map<String, Integer>)jceinputstream.read(cache_mpUserNum, 1, false);
    this.mpExtInfo = (Map<String, String>)jceinputstream.read(cache_mpExtInfo, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iRet, 0);
    if (this.mpUserNum != null)
      jceoutputstream.write(this.mpUserNum, 1);
    if (this.mpExtInfo != null)
      jceoutputstream.write(this.mpExtInfo, 2);
  }

  /**
   * The one dummy entry in each static map gives the stream the key and value types to decode.
   * These sample maps are shared by every instance.
   */
  static Map<String, Integer> cache_mpUserNum = new HashMap<String, Integer>();

  static Map<String, String> cache_mpExtInfo = new HashMap<String, String>();

  static {
    cache_mpUserNum.put("", 0);
    cache_mpExtInfo.put("", "");
  }
}
