/*
 * Jce struct that pairs a message with its sender's info at tags 0 and 1; readFrom and writeTo
 * must keep these tag numbers matching the other side's schema.
 */
package com.tencent.mtt.base.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * A message center message with its sender.
 */
public final class MCDetailMsg extends JceStruct
{
  /**
   * Static instances passed to read as the template for each nested struct's type; all instances
   * share them.
   */
  static MCUserInfo cache_stSenderInfo = new MCUserInfo();
  static MCMessage cache_stMessage = new MCMessage();
  public MCUserInfo stSenderInfo = null;
  public MCMessage stMessage = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stSenderInfo = (MCUserInfo) jceinputstream.read(cache_stSenderInfo, 0, false);
    this.stMessage = (MCMessage) jceinputstream.read(cache_stMessage, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // A null field is left out of the output; both tags are read as optional (false).
    if (this.stSenderInfo != null)
      jceoutputstream.write(this.stSenderInfo, 0);
    if (this.stMessage != null)
      jceoutputstream.write(this.stMessage, 1);
  }
}
