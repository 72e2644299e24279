/*
 * Two strings at tags 0 and 1, written only when non-null, and a long at tag 2. The long is always
 * written and keeps its current value when absent on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class HippyUpdateReq extends JceStruct
{
  public String sGUID = "";
  public String sQUA = "";
  /**
   * Starts at 0L, which is the value written if no time is set before writeTo.
   */
  public long lLastCheckTime = 0L;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sGUID = jceinputstream.readString(0, false);
    this.sQUA = jceinputstream.readString(1, false);
    this.lLastCheckTime = jceinputstream.read(this.lLastCheckTime, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sGUID != null)
      jceoutputstream.write(this.sGUID, 0);
    if (this.sQUA != null)
      jceoutputstream.write(this.sQUA, 1);
    jceoutputstream.write(this.lLastCheckTime, 2);
  }
}
