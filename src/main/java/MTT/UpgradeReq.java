/*
 * Pairs a CommUserBase at tag 0, skipped on write when null, with an int iType at tag 1 that is
 * always written; both are optional on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UpgradeReq extends JceStruct
{
  public CommUserBase stCub = null;
  public int iType = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stCub = (CommUserBase)jceinputstream.read(cache_stCub, 0, false);
    this.iType = jceinputstream.read(this.iType, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.stCub != null)
      jceoutputstream.write(this.stCub, 0);
    jceoutputstream.write(this.iType, 1);
  }

  static CommUserBase cache_stCub = new CommUserBase();
}
