/*
 * A one-field JCE struct carrying a GPS string under tag 0; writeTo leaves it out when it is null.
 */
package com.tencent.mtt.browser.file.export.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class PositionParam extends JceStruct
{
  public String sGps = "";

  public void setSGps(String sGps)
  {
    this.sGps = sGps;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sGps = jceinputstream.readString(0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sGps != null)
      jceoutputstream.write(this.sGps, 0);
  }
}
