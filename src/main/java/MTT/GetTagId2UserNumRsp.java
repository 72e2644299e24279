/*
 * Response with an int code at tag 0 and a string-to-int map at tag 1. These are the same first
 * two fields and tags as AddUserTagInfoRsp, without its extra map.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetTagId2UserNumRsp extends JceStruct
{
  public int iRet = 0;
  public Map<String, Integer> mpUserNum = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iRet = jceinputstream.read(this.iRet, 0, false);
    this.mpUserNum = (Map<String, Integer>)jceinputstream.read(cache_mpUserNum, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iRet, 0);
    if (this.mpUserNum != null)
      jceoutputstream.write(this.mpUserNum, 1);
  }

  static Map<String, Integer> cache_mpUserNum = new HashMap<String, Integer>();

  static {
    // A single placeholder entry supplies the String and Integer types for decoding tag 1.
    cache_mpUserNum.put("", 0);
  }
}
