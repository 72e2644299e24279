/*
 * Server reply carrying a GUID and validation bytes as JCE byte arrays at tags 0 and 1.
 */
package com.tencent.mtt.base.wup.guid.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GuidRsp extends JceStruct
{
  public byte[] vGuid = null;
  public byte[] vValidation = null;

  /**
   * Samples that tell the reader both tags hold byte arrays; a null field is not written.
   */
  static byte[] cache_vGuid = new byte[] { 0 };
  static byte[] cache_vValidation = new byte[] { 0 };

  public void readFrom(JceInputStream jceinputstream)
  {
    this.vGuid = jceinputstream.read(cache_vGuid, 0, false);
    this.vValidation = jceinputstream.read(cache_vValidation, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.vGuid != null)
      jceoutputstream.write(this.vGuid, 0);
    if (this.vValidation != null)
      jceoutputstream.write(this.vValidation, 1);
  }
}
