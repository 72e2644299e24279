/*
 * Five strings, a version title, text, file size, release time and URL, under tags 0 to 4, all
 * optional when read. File size and release time are held as strings, so their format is set by
 * whoever fills them.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UpgradeRsp extends JceStruct
{
  public String sVersionTitle = "";
  public String sText = "";
  public String sFileSize = "";
  public String sReleaseTime = "";
  public String sUrl = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sVersionTitle = jceinputstream.readString(0, false);
    this.sText = jceinputstream.readString(1, false);
    this.sFileSize = jceinputstream.readString(2, false);
    this.sReleaseTime = jceinputstream.readString(3, false);
    this.sUrl = jceinputstream.readString(4, false);
  }

  /**
   * Each string is written only when non-null, so a null field makes its tag absent while an empty
   * string is still sent.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sVersionTitle != null)
      jceoutputstream.write(this.sVersionTitle, 0);
    if (this.sText != null)
      jceoutputstream.write(this.sText, 1);
    if (this.sFileSize != null)
      jceoutputstream.write(this.sFileSize, 2);
    if (this.sReleaseTime != null)
      jceoutputstream.write(this.sReleaseTime, 3);
    if (this.sUrl != null)
      jceoutputstream.write(this.sUrl, 4);
  }
}
