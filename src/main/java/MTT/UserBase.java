/*
 * Holds one string, sAPN, at tag 0, optional on read and left out on write when null; LoginReq and
 * RouteIPListReq embed it.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserBase extends JceStruct
{
  public String sAPN = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sAPN = jceinputstream.readString(0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sAPN != null)
      jceoutputstream.write(this.sAPN, 0);
  }
}
