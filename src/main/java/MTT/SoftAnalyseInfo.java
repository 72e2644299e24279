/*
 * Describes one package by name, version name and an integer security level under tags 0 to 2, all
 * optional on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class SoftAnalyseInfo extends JceStruct
{
  public String sPackageName = "";
  public String sVersionName = "";
  public int iSecurityLevel = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sPackageName = jceinputstream.readString(0, false);
    this.sVersionName = jceinputstream.readString(1, false);
    this.iSecurityLevel = jceinputstream.read(this.iSecurityLevel, 2, false);
  }

  /**
   * The two strings are skipped when null; iSecurityLevel is always written, so 0 goes out
   * explicitly.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sPackageName != null)
      jceoutputstream.write(this.sPackageName, 0);
    if (this.sVersionName != null)
      jceoutputstream.write(this.sVersionName, 1);
    jceoutputstream.write(this.iSecurityLevel, 2);
  }
}
