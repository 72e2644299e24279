/*
 * Response with an int code at tag 0 and a string-to-boolean map at tag 1. The map is written only
 * when non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class CheckUserTagInfoRsp extends JceStruct
{
  public int iRet = 0;
  public Map<String, Boolean> mpCheckUserTag = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iRet = jceinputstream.read(this.iRet, 0, false);
    this.mpCheckUserTag = (Map<String, Boolean>)jceinputstream.read(cache_mpCheckUserTag, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iRet, 0);
    if (this.mpCheckUserTag != null)
      jceoutputstream.write(this.mpCheckUserTag, 1);
  }

  static Map<String, Boolean> cache_mpCheckUserTag = new HashMap<String, Boolean>();

  static {
    // A single placeholder entry gives the stream the String key and Boolean value types for
    // decoding tag 1.
    cache_mpCheckUserTag.put("", false);
  }
}
