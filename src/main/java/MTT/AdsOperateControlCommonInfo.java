/*
 * Two int counters at tags 0 and 1. Both are always written and both are optional on read, where
 * an absent tag keeps the current value, 0 by default.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class AdsOperateControlCommonInfo extends JceStruct
{
  public int iShowNum = 0;
  public int iShowSecond = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iShowNum = jceinputstream.read(this.iShowNum, 0, false);
    this.iShowSecond = jceinputstream.read(this.iShowSecond, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iShowNum, 0);
    jceoutputstream.write(this.iShowSecond, 1);
  }
}
