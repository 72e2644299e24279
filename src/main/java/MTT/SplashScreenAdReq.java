/*
 * Wraps a single AdsUserInfo at tag 0, optional on read and omitted on write when null; the static
 * instance is the shared decoding template.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class SplashScreenAdReq extends JceStruct
{
  static AdsUserInfo cache_stAdsUserInfo = new AdsUserInfo();
  public AdsUserInfo stAdsUserInfo = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stAdsUserInfo = (AdsUserInfo) jceinputstream.read(cache_stAdsUserInfo, 0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.stAdsUserInfo != null)
      jceoutputstream.write(this.stAdsUserInfo, 0);
  }
}
