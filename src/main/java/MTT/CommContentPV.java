/*
 * Nine fields at tags 0 to 8: six strings, an int PV at tag 6, a boolean at tag 7 and a final
 * string at tag 8. Strings are optional on both sides and are skipped when null. PV and isWebPv
 * are always written and keep their current value if absent on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class CommContentPV extends JceStruct
{
  public String sAppKey = "";
  public String sOutChannel = "";
  public String sInnerChannel = "";
  public String sContentType = "";
  public String sActionType = "";
  public String sContentId = "";
  public int PV = 0;
  public boolean isWebPv = false;
  public String sHostName = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sAppKey = jceinputstream.readString(0, false);
    this.sOutChannel = jceinputstream.readString(1, false);
    this.sInnerChannel = jceinputstream.readString(2, false);
    this.sContentType = jceinputstream.readString(3, false);
    this.sActionType = jceinputstream.readString(4, false);
    this.sContentId = jceinputstream.readString(5, false);
    // PV and isWebPv pass themselves as the fallback, so 0 and false remain when tags 6 and 7 are
    // missing.
    this.PV = jceinputstream.read(this.PV, 6, false);
    this.isWebPv = jceinputstream.read(this.isWebPv, 7, false);
    this.sHostName = jceinputstream.readString(8, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sAppKey != null)
      jceoutputstream.write(this.sAppKey, 0);
    if (this.sOutChannel != null)
      jceoutputstream.write(this.sOutChannel, 1);
    if (this.sInnerChannel != null)
      jceoutputstream.write(this.sInnerChannel, 2);
    if (this.sContentType != null)
      jceoutputstream.write(this.sContentType, 3);
    if (this.sActionType != null)
      jceoutputstream.write(this.sActionType, 4);
    if (this.sContentId != null)
      jceoutputstream.write(this.sContentId, 5);
    // Tags 6 and 7 need no null check because an int and a boolean cannot be null.
    jceoutputstream.write(this.PV, 6);
    jceoutputstream.write(this.isWebPv, 7);
    if (this.sHostName != null)
      jceoutputstream.write(this.sHostName, 8);
  }
}
