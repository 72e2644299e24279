/*
 * A single string at tag 0, written only when non-null and read as optional without a fallback
 * value.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class IDCenterQBIdStruct extends JceStruct
{
  public String sQBId = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sQBId = jceinputstream.readString(0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sQBId != null)
      jceoutputstream.write(this.sQBId, 0);
  }
}
