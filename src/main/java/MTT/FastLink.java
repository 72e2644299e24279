/*
 * Has no fields; readFrom and writeTo are empty, so it serializes to an empty struct.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FastLink extends JceStruct
{
  public void readFrom(JceInputStream jceinputstream)
  {
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
  }
}
