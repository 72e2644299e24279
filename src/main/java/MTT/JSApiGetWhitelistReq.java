/*
 * Request holding a CommUserBase at tag 0 and a byte array at tag 1. Each is written only when
 * non-null, and both start as null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class JSApiGetWhitelistReq extends JceStruct
{
  public CommUserBase stCub = null;
  public byte[] sAuth = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stCub = (CommUserBase)jceinputstream.read(cache_stCub, 0, false);
    this.sAuth = jceinputstream.read(cache_sAuth, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.stCub != null)
      jceoutputstream.write(this.stCub, 0);
    if (this.sAuth != null)
      jceoutputstream.write(this.sAuth, 1);
  }

  /**
   * Static samples select struct decoding for tag 0 and byte-array decoding for tag 1.
   */
  static CommUserBase cache_stCub = new CommUserBase();
  static byte[] cache_sAuth = new byte[] { 0 };
}
