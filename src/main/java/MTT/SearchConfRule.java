/*
 * Three rule strings, sFullName, sHomePageRule and sTitleRule, under tags 0 to 2, each read
 * optionally with readString.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class SearchConfRule extends JceStruct
{
  public String sFullName = "";
  public String sHomePageRule = "";
  public String sTitleRule = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sFullName = jceinputstream.readString(0, false);
    this.sHomePageRule = jceinputstream.readString(1, false);
    this.sTitleRule = jceinputstream.readString(2, false);
  }

  /**
   * Only null drops a tag here; an empty string is still written.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sFullName != null)
      jceoutputstream.write(this.sFullName, 0);
    if (this.sHomePageRule != null)
      jceoutputstream.write(this.sHomePageRule, 1);
    if (this.sTitleRule != null)
      jceoutputstream.write(this.sTitleRule, 2);
  }
}
