/*
 * Two ints, iEntry at tag 0 and eEntryType at tag 1, both optional on read and both always
 * written, so zero values still appear in the output.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class URLPV extends JceStruct
{
  public int iEntry = 0;
  public int eEntryType = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iEntry = jceinputstream.read(this.iEntry, 0, false);
    this.eEntryType = jceinputstream.read(this.eEntryType, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iEntry, 0);
    jceoutputstream.write(this.eEntryType, 1);
  }
}
