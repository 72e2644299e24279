/*
 * An int type at tag 0 and a string id at tag 1. The string is left out on write when null, and
 * both are optional on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class IDCenterIdStruct extends JceStruct
{
  public int iType = 0;
  public String sId = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iType = jceinputstream.read(this.iType, 0, false);
    this.sId = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iType, 0);
    if (this.sId != null)
      jceoutputstream.write(this.sId, 1);
  }
}
