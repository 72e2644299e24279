/*
 * Same shape as IDCenterIdStruct: an int type at tag 0 and a string at tag 1, with the string
 * omitted on write when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class IDCenterTokenStruct extends JceStruct
{
  public int iType = 0;
  public String sToken = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iType = jceinputstream.read(this.iType, 0, false);
    this.sToken = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iType, 0);
    if (this.sToken != null)
      jceoutputstream.write(this.sToken, 1);
  }
}
