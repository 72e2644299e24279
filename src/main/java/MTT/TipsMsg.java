/*
 * A tip message with content, button text and an open URL as strings, plus a byte flag
 * bStrongShow, under tags 0 to 3, all optional when read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TipsMsg extends JceStruct
{
  public String sContent = "";
  public String sBtnText = "";
  public String sOpenUrl = "";
  public byte bStrongShow = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sContent = jceinputstream.readString(0, false);
    this.sBtnText = jceinputstream.readString(1, false);
    this.sOpenUrl = jceinputstream.readString(2, false);
    this.bStrongShow = jceinputstream.read(this.bStrongShow, 3, false);
  }

  /**
   * The three strings are skipped when null; bStrongShow is a byte, so it is always written.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sContent != null)
      jceoutputstream.write(this.sContent, 0);
    if (this.sBtnText != null)
      jceoutputstream.write(this.sBtnText, 1);
    if (this.sOpenUrl != null)
      jceoutputstream.write(this.sOpenUrl, 2);
    jceoutputstream.write(this.bStrongShow, 3);
  }
}
