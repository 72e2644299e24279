package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Carries one boolean, bOpen, at tag 0; it is optional when read and always written.
 */
public final class SplashScreenAdResp extends JceStruct
{
  public boolean bOpen = false;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.bOpen = jceinputstream.read(this.bOpen, 0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.bOpen, 0);
  }
}
