/*
 * Twelve fields at tags 0 to 11 in declaration order, mixing ints and strings. Ints are always
 * written and are read with their current value as the fallback. Strings are written only when
 * non-null and are read through readString without a fallback. Reader and writer must keep each
 * field on the same tag.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class BusinessPushFeatureS extends JceStruct
{
  public int iMachineType = 0;
  public int iDpi = 0;
  public String sSid = "";
  public int iBMClientPlat = 0;
  public String sA2 = "";
  public int iAppId = 0;
  public String sUin = "";
  public String sQbid = "";
  public int iUserType = 0;
  public String strCpu = "";
  public int iSDKVersion = 0;
  public int iPluginType = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    // Tags are read in rising order, matching writeTo. A field added later on tag 12 or above
    // would be read as absent from older data and keep its default.
    this.iMachineType = jceinputstream.read(this.iMachineType, 0, false);
    this.iDpi = jceinputstream.read(this.iDpi, 1, false);
    this.sSid = jceinputstream.readString(2, false);
    this.iBMClientPlat = jceinputstream.read(this.iBMClientPlat, 3, false);
    this.sA2 = jceinputstream.readString(4, false);
    this.iAppId = jceinputstream.read(this.iAppId, 5, false);
    this.sUin = jceinputstream.readString(6, false);
    this.sQbid = jceinputstream.readString(7, false);
    this.iUserType = jceinputstream.read(this.iUserType, 8, false);
    this.strCpu = jceinputstream.readString(9, false);
    this.iSDKVersion = jceinputstream.read(this.iSDKVersion, 10, false);
    this.iPluginType = jceinputstream.read(this.iPluginType, 11, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // Writes follow the same rising tag order as readFrom; only the five string fields can be left
    // out.
    jceoutputstream.write(this.iMachineType, 0);
    jceoutputstream.write(this.iDpi, 1);
    if (this.sSid != null)
      jceoutputstream.write(this.sSid, 2);
    jceoutputstream.write(this.iBMClientPlat, 3);
    if (this.sA2 != null)
      jceoutputstream.write(this.sA2, 4);
    jceoutputstream.write(this.iAppId, 5);
    if (this.sUin != null)
      jceoutputstream.write(this.sUin, 6);
    if (this.sQbid != null)
      jceoutputstream.write(this.sQbid, 7);
    jceoutputstream.write(this.iUserType, 8);
    if (this.strCpu != null)
      jceoutputstream.write(this.strCpu, 9);
    jceoutputstream.write(this.iSDKVersion, 10);
    jceoutputstream.write(this.iPluginType, 11);
  }
}
