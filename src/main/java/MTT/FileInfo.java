/*
 * Two strings at tags 0 and 1 and a long at tag 2. The long is always written; the strings are
 * written only when non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FileInfo extends JceStruct
{
  public String sUrl = "";
  public String sFileName = "";
  public long lSize = 0L;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sUrl = jceinputstream.readString(0, false);
    this.sFileName = jceinputstream.readString(1, false);
    // lSize is a long, so tag 2 is decoded as a 64-bit value and falls back to its current value,
    // 0 by default.
    this.lSize = jceinputstream.read(this.lSize, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sUrl != null)
      jceoutputstream.write(this.sUrl, 0);
    if (this.sFileName != null)
      jceoutputstream.write(this.sFileName, 1);
    jceoutputstream.write(this.lSize, 2);
  }
}
