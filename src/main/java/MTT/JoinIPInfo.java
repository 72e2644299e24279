/*
 * Holds an IP type, a list of IP strings and a life period under tags 0, 1 and 2, all optional
 * when read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class JoinIPInfo extends JceStruct
{
  public int eIPType = 0;
  public ArrayList<String> vIPList = null;
  public int iLifePeriod = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.eIPType = jceinputstream.read(this.eIPType, 0, false);
    this.vIPList = (ArrayList<String>)jceinputstream.read(cache_vIPList, 1, false);
    this.iLifePeriod = jceinputstream.read(this.iLifePeriod, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.eIPType, 0);
    // A null list is left out of the output; the two ints are always written.
    if (this.vIPList != null)
      jceoutputstream.write(this.vIPList, 1);
    jceoutputstream.write(this.iLifePeriod, 2);
  }

  /**
   * Shared template whose single empty entry only tells the reader that the list holds strings.
   */
  static ArrayList<String> cache_vIPList = new ArrayList<String>();

  static {
    cache_vIPList.add("");
  }
}
