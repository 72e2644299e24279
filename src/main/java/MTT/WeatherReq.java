/*
 * Two strings, sGUID and sQUA, plus a byte cSource under tags 0 to 2; all are optional on read,
 * the strings are skipped when null and cSource is always written.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class WeatherReq extends JceStruct
{
  public String sGUID = "";
  public String sQUA = "";
  public byte cSource = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sGUID = jceinputstream.readString(0, false);
    this.sQUA = jceinputstream.readString(1, false);
    this.cSource = jceinputstream.read(this.cSource, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sGUID != null)
      jceoutputstream.write(this.sGUID, 0);
    if (this.sQUA != null)
      jceoutputstream.write(this.sQUA, 1);
    jceoutputstream.write(this.cSource, 2);
  }
}
