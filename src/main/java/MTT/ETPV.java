/*
 * Two strings at tags 0 and 1 and a list of URLPV at tag 2. Each is optional on read and is left
 * out on write when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ETPV extends JceStruct
{
  public String sURL = "";
  public String sID = "";
  public ArrayList<URLPV> stURLPV = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sURL = jceinputstream.readString(0, false);
    this.sID = jceinputstream.readString(1, false);
    this.stURLPV = (ArrayList<URLPV>)jceinputstream.read(cache_stURLPV, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sURL != null)
      jceoutputstream.write(this.sURL, 0);
    if (this.sID != null)
      jceoutputstream.write(this.sID, 1);
    if (this.stURLPV != null)
      jceoutputstream.write(this.stURLPV, 2);
  }

  /**
   * A one-element sample list whose URLPV tells the stream what to build for each entry at tag 2.
   */
  static ArrayList<URLPV> cache_stURLPV = new ArrayList<URLPV>();

  static {
    cache_stURLPV.add(new URLPV());
  }
}
