/*
 * Combines an AdsOperateUICommonInfo at tag 0 and an AdsOperateControlCommonInfo at tag 1 with two
 * ints and three strings at tags 2 to 6. Nested structs and strings are written only when
 * non-null, so an entry built without its common parts omits tags 0 and 1.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class AdsSplashInfo extends JceStruct
{
  /**
   * Static sample instances tell the stream which struct types to build for tags 0 and 1. They are
   * shared across all AdsSplashInfo objects.
   */
  static AdsOperateUICommonInfo cache_stUICommonInfo = new AdsOperateUICommonInfo();
  static AdsOperateControlCommonInfo cache_stControlCommonInfo = new AdsOperateControlCommonInfo();
  /**
   * Both nested structs start as null, so writeTo leaves out tags 0 and 1 until a caller assigns
   * them.
   */
  public AdsOperateUICommonInfo stUICommonInfo = null;
  public AdsOperateControlCommonInfo stControlCommonInfo = null;
  public int iSplashType = 0;
  public int iLogoType = 0;
  public String sExtraImgUrl = "";
  public String sSkipButtonTxt = "";
  public String sEnterUrl = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stUICommonInfo = (AdsOperateUICommonInfo) jceinputstream.read(cache_stUICommonInfo, 0, false);
    this.stControlCommonInfo = (AdsOperateControlCommonInfo) jceinputstream.read(cache_stControlCommonInfo, 1, false);
    this.iSplashType = jceinputstream.read(this.iSplashType, 2, false);
    this.iLogoType = jceinputstream.read(this.iLogoType, 3, false);
    this.sExtraImgUrl = jceinputstream.readString(4, false);
    this.sSkipButtonTxt = jceinputstream.readString(5, false);
    this.sEnterUrl = jceinputstream.readString(6, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.stUICommonInfo != null)
      jceoutputstream.write(this.stUICommonInfo, 0);
    if (this.stControlCommonInfo != null)
      jceoutputstream.write(this.stControlCommonInfo, 1);
    jceoutputstream.write(this.iSplashType, 2);
    jceoutputstream.write(this.iLogoType, 3);
    if (this.sExtraImgUrl != null)
      jceoutputstream.write(this.sExtraImgUrl, 4);
    if (this.sSkipButtonTxt != null)
      jceoutputstream.write(this.sSkipButtonTxt, 5);
    if (this.sEnterUrl != null)
      jceoutputstream.write(this.sEnterUrl, 6);
  }
}
