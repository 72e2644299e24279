/*
 * An int code at tag 0, always written, and a string at tag 1, written only when non-null; both
 * are optional when read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GetDistPkgSigRsp extends JceStruct
{
  public int iRet = 0;
  public String sPkgSig = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iRet = jceinputstream.read(this.iRet, 0, false);
    this.sPkgSig = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iRet, 0);
    if (this.sPkgSig != null)
      jceoutputstream.write(this.sPkgSig, 1);
  }
}
