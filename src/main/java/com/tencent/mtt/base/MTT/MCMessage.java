/*
 * Jce struct of one message: a timestamp at tag 0 and raw content bytes at tag 1, which getExtJce
 * decodes into whatever struct class the caller names.
 */
package com.tencent.mtt.base.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceUtil;

/**
 * A message center message: when it was sent, and its content encoded as the struct of its kind.
 */
public final class MCMessage extends JceStruct
{
  /**
   * Passed to read only as the template for the byte-array field at tag 1.
   */
  static byte[] cache_vExtData = new byte[] { 0 };
  public long lTimeStamp = 0L;
  public byte[] vExtData = null;

  /**
   * The content decoded as the given struct; null when the message carries none or it does not
   * decode.
   */
  public JceStruct getExtJce(Class<? extends JceStruct> clazz)
  {
    return JceUtil.parseRawData(clazz, this.vExtData);
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.lTimeStamp = jceinputstream.read(this.lTimeStamp, 0, false);
    this.vExtData = jceinputstream.read(cache_vExtData, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // The timestamp is always written, even when it is 0; only the byte array is skipped when
    // null.
    jceoutputstream.write(this.lTimeStamp, 0);
    if (this.vExtData != null)
      jceoutputstream.write(this.vExtData, 1);
  }
}
