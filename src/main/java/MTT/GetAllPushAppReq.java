/*
 * Two byte arrays at tags 0 and 2 around a string at tag 1. Each is written only when non-null and
 * is read as optional.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GetAllPushAppReq extends JceStruct
{
  public byte[] vMBId = null;
  public String sQua = "";
  public byte[] vDataVer = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.vMBId = jceinputstream.read(cache_vMBId, 0, false);
    this.sQua = jceinputstream.readString(1, false);
    this.vDataVer = jceinputstream.read(cache_vDataVer, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.vMBId != null)
      jceoutputstream.write(this.vMBId, 0);
    if (this.sQua != null)
      jceoutputstream.write(this.sQua, 1);
    if (this.vDataVer != null)
      jceoutputstream.write(this.vDataVer, 2);
  }

  /**
   * One-byte static arrays are passed to read only to select byte-array decoding for tags 0 and 2.
   * They are shared by all instances.
   */
  static byte[] cache_vMBId = new byte[1];
  static byte[] cache_vDataVer = new byte[1];
}
