/*
 * Five fields at tags 0 to 4: three strings and two ints, with the ints at tags 2 and 4. Strings
 * are skipped on write when null. Ints are always written and keep their current value when absent
 * on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GetDistPkgSigReq extends JceStruct
{
  public String sPkgName = "";
  public String sDownloadUrl = "";
  public int iVersionCode = 0;
  public String sReferer = "";
  public int iLegal = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sPkgName = jceinputstream.readString(0, false);
    this.sDownloadUrl = jceinputstream.readString(1, false);
    this.iVersionCode = jceinputstream.read(this.iVersionCode, 2, false);
    this.sReferer = jceinputstream.readString(3, false);
    // iLegal uses its current value as the fallback, 0 unless it was set before reading.
    this.iLegal = jceinputstream.read(this.iLegal, 4, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sPkgName != null)
      jceoutputstream.write(this.sPkgName, 0);
    if (this.sDownloadUrl != null)
      jceoutputstream.write(this.sDownloadUrl, 1);
    jceoutputstream.write(this.iVersionCode, 2);
    if (this.sReferer != null)
      jceoutputstream.write(this.sReferer, 3);
    jceoutputstream.write(this.iLegal, 4);
  }
}
