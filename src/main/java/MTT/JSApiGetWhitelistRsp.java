/*
 * Response with an int code at tag 0, which is always written, a list of JSApiWhitelistItem at tag
 * 1 and a byte array at tag 2. The last two are written only when non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class JSApiGetWhitelistRsp extends JceStruct
{
  public int eJSApiRetCode = 0;
  public ArrayList<JSApiWhitelistItem> vecWhitelist = null;
  public byte[] sAuth = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.eJSApiRetCode = jceinputstream.read(this.eJSApiRetCode, 0, false);
    this.vecWhitelist = (ArrayList<JSApiWhitelistItem>)jceinputstream.read(cache_vecWhitelist, 1, false);
    this.sAuth = jceinputstream.read(cache_sAuth, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.eJSApiRetCode, 0);
    if (this.vecWhitelist != null)
      jceoutputstream.write(this.vecWhitelist, 1);
    if (this.sAuth != null)
      jceoutputstream.write(this.sAuth, 2);
  }

  /**
   * The sample list's single item gives the element type for tag 1, and the one-byte array marks
   * tag 2 as bytes; both are static and shared.
   */
  static ArrayList<JSApiWhitelistItem> cache_vecWhitelist = new ArrayList<JSApiWhitelistItem>();
  static byte[] cache_sAuth = new byte[] { 0 };

  static {
    cache_vecWhitelist.add(new JSApiWhitelistItem());
  }
}
