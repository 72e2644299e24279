/*
 * Request struct for asking the server for a GUID, holding the device and client fields at JCE
 * tags 0 to 8. readFrom and writeTo keep the same tag for each field.
 */
package com.tencent.mtt.base.wup.guid.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GuidReq extends JceStruct
{
  public String sQua = "";
  public String sImei = "";
  public String sImsi = "";
  public int eRequestTriggeredType = 0;
  /**
   * Null by default, so tag 4 is left out of the stream until a caller sets it.
   */
  public byte[] vValidation = null;
  public String sMac = "";
  public String sAdrID = "";
  public int iUserStatus = 0;
  public String sQIMEI = "";

  /**
   * A sample array passed to the reader only to mark tag 4 as a byte array.
   */
  static byte[] cache_vValidation = new byte[] { 0 };

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sQua = jceinputstream.readString(0, false);
    this.sImei = jceinputstream.readString(1, false);
    this.sImsi = jceinputstream.readString(2, false);
    this.eRequestTriggeredType = jceinputstream.read(this.eRequestTriggeredType, 3, false);
    this.vValidation = jceinputstream.read(cache_vValidation, 4, false);
    this.sMac = jceinputstream.readString(5, false);
    this.sAdrID = jceinputstream.readString(6, false);
    // Int fields pass their current value as the fallback for when their tag is absent.
    this.iUserStatus = jceinputstream.read(this.iUserStatus, 7, false);
    this.sQIMEI = jceinputstream.readString(8, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sQua != null)
      jceoutputstream.write(this.sQua, 0);
    if (this.sImei != null)
      jceoutputstream.write(this.sImei, 1);
    if (this.sImsi != null)
      jceoutputstream.write(this.sImsi, 2);
    // The ints at tags 3 and 7 are always written, and each null reference is skipped.
    jceoutputstream.write(this.eRequestTriggeredType, 3);
    if (this.vValidation != null)
      jceoutputstream.write(this.vValidation, 4);
    if (this.sMac != null)
      jceoutputstream.write(this.sMac, 5);
    if (this.sAdrID != null)
      jceoutputstream.write(this.sAdrID, 6);
    jceoutputstream.write(this.iUserStatus, 7);
    if (this.sQIMEI != null)
      jceoutputstream.write(this.sQIMEI, 8);
  }
}
