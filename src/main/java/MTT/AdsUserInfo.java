/*
 * Two optional strings at tags 0 and 1. writeTo drops either one that is null, and readFrom reads
 * both without a fallback value.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class AdsUserInfo extends JceStruct
{
  public String sGuid = "";
  public String sQua = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sGuid = jceinputstream.readString(0, false);
    this.sQua = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sGuid != null)
      jceoutputstream.write(this.sGuid, 0);
    if (this.sQua != null)
      jceoutputstream.write(this.sQua, 1);
  }
}
