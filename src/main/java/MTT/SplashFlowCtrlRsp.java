/*
 * Carries bCanDown at tag 0 and iDelayReqTime at tag 1, both optional when read and always
 * written, since primitives cannot be null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class SplashFlowCtrlRsp extends JceStruct
{
  public boolean bCanDown = false;
  public int iDelayReqTime = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.bCanDown = jceinputstream.read(this.bCanDown, 0, false);
    this.iDelayReqTime = jceinputstream.read(this.iDelayReqTime, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.bCanDown, 0);
    jceoutputstream.write(this.iDelayReqTime, 1);
  }
}
