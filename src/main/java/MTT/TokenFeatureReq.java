/*
 * Request carrying two byte arrays, vMBId at tag 0 and vDataVer at tag 7, around strings, an app
 * id and an app-source byte at tags 1 to 6. All tags are optional on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TokenFeatureReq extends JceStruct
{
  public byte[] vMBId = null;
  public String sFeature = "";
  public String sUid = "";
  public int iAppId = 0;
  public String sUrl = "";
  public String sQua = "";
  public byte cAppSrc = 0;
  public byte[] vDataVer = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.vMBId = jceinputstream.read(cache_vMBId, 0, false);
    this.sFeature = jceinputstream.readString(1, false);
    this.sUid = jceinputstream.readString(2, false);
    this.iAppId = jceinputstream.read(this.iAppId, 3, false);
    this.sUrl = jceinputstream.readString(4, false);
    this.sQua = jceinputstream.readString(5, false);
    this.cAppSrc = jceinputstream.read(this.cAppSrc, 6, false);
    this.vDataVer = jceinputstream.read(cache_vDataVer, 7, false);
  }

  /**
   * Byte arrays and strings are left out when null; iAppId and cAppSrc are always written.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.vMBId != null)
      jceoutputstream.write(this.vMBId, 0);
    if (this.sFeature != null)
      jceoutputstream.write(this.sFeature, 1);
    if (this.sUid != null)
      jceoutputstream.write(this.sUid, 2);
    jceoutputstream.write(this.iAppId, 3);
    if (this.sUrl != null)
      jceoutputstream.write(this.sUrl, 4);
    if (this.sQua != null)
      jceoutputstream.write(this.sQua, 5);
    jceoutputstream.write(this.cAppSrc, 6);
    if (this.vDataVer != null)
      jceoutputstream.write(this.vDataVer, 7);
  }

  /**
   * One-byte arrays used only as templates so the reader knows tags 0 and 7 hold byte arrays; they
   * are shared by every instance.
   */
  static byte[] cache_vMBId = new byte[1];
  static byte[] cache_vDataVer = new byte[1];
}
