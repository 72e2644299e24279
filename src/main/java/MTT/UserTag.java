/*
 * A tag with an id and a name string under tags 0 and 1, both optional on read and written only
 * when non-null. The two-argument constructor fills both fields in one step.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserTag extends JceStruct
{
  public String sTagId = "";
  public String sTagName = "";

  public UserTag()
  {
  }

  public UserTag(String sTagId, String sTagName)
  {
    this.sTagId = sTagId;
    this.sTagName = sTagName;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sTagId = jceinputstream.readString(0, false);
    this.sTagName = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sTagId != null)
      jceoutputstream.write(this.sTagId, 0);
    if (this.sTagName != null)
      jceoutputstream.write(this.sTagName, 1);
  }
}
