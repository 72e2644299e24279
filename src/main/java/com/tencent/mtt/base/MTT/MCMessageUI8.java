/*
 * Jce struct of four strings at tags 0 to 3, read and written in that tag order.
 */
package com.tencent.mtt.base.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The card of a message center message: title, picture, content and the url a click opens.
 */
public final class MCMessageUI8 extends JceStruct
{
  /**
   * Fields start empty rather than null, so a struct that was never read still writes all four
   * tags.
   */
  public String sTitle = "";
  public String sImageUrl = "";
  public String sContent = "";
  public String sJumpUrl = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    // All four tags are optional; the read order matches the write order in writeTo.
    this.sTitle = jceinputstream.readString(0, false);
    this.sImageUrl = jceinputstream.readString(1, false);
    this.sContent = jceinputstream.readString(2, false);
    this.sJumpUrl = jceinputstream.readString(3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // The null checks skip a field that a caller set to null, leaving its tag absent.
    if (this.sTitle != null)
      jceoutputstream.write(this.sTitle, 0);
    if (this.sImageUrl != null)
      jceoutputstream.write(this.sImageUrl, 1);
    if (this.sContent != null)
      jceoutputstream.write(this.sContent, 2);
    if (this.sJumpUrl != null)
      jceoutputstream.write(this.sJumpUrl, 3);
  }
}
