/*
 * A single int at tag 0, always written; on read an absent tag leaves the current value, 0 by
 * default.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class IDCenterResponseHeader extends JceStruct
{
  public int iCode = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iCode = jceinputstream.read(this.iCode, 0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iCode, 0);
  }
}
