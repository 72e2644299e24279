/*
 * Jce struct holding only an icon url at tag 0; the tag is optional on read and skipped on write
 * when null.
 */
package com.tencent.mtt.base.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class MCUserInfo extends JceStruct
{
  public String sIconUrl = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sIconUrl = jceinputstream.readString(0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sIconUrl != null)
      jceoutputstream.write(this.sIconUrl, 0);
  }
}
