/*
 * Pairs an app key string at tag 0 with a list of strings at tag 1, both optional on read and
 * skipped on write when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class STCommonAppInfo extends JceStruct
{
  public String sAppKey = "";
  /**
   * vData starts as an empty list rather than null, so a fresh instance still writes tag 1.
   */
  public ArrayList<String> vData = new ArrayList<String>();

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sAppKey = jceinputstream.readString(0, false);
    this.vData = (ArrayList<String>)jceinputstream.read(cache_vData, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sAppKey != null)
      jceoutputstream.write(this.sAppKey, 0);
    if (this.vData != null)
      jceoutputstream.write(this.vData, 1);
  }

  static ArrayList<String> cache_vData = new ArrayList<String>();

  static {
    cache_vData.add("");
  }
}
