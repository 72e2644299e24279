/*
 * Holds a source id, a priority, two long time values, an md5 string and a frequency-control flag
 * under tags 0 to 5, all optional when read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class OperateCommonInfo extends JceStruct
{
  public int sourceId = 0;
  public int priority = 0;
  public long effectiveTime = 0;
  public long invalidTime = 0;
  public String md5 = "";
  public boolean freqControl = false;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sourceId = jceinputstream.read(this.sourceId, 0, false);
    this.priority = jceinputstream.read(this.priority, 1, false);
    this.effectiveTime = jceinputstream.read(this.effectiveTime, 2, false);
    this.invalidTime = jceinputstream.read(this.invalidTime, 3, false);
    this.md5 = jceinputstream.readString(4, false);
    this.freqControl = jceinputstream.read(this.freqControl, 5, false);
  }

  /**
   * Every field except md5 is always written, even at its default; md5 is dropped only when null,
   * so an empty string is still written.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.sourceId, 0);
    jceoutputstream.write(this.priority, 1);
    jceoutputstream.write(this.effectiveTime, 2);
    jceoutputstream.write(this.invalidTime, 3);
    if (this.md5 != null)
      jceoutputstream.write(this.md5, 4);
    jceoutputstream.write(this.freqControl, 5);
  }
}
