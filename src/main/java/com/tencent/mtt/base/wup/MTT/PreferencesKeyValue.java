/*
 * One key and value pair of the cloud preferences, carried as JCE strings at tags 0 and 1; a null
 * string is skipped when writing.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class PreferencesKeyValue extends JceStruct
{
  public String sKey = "";
  public String sValue = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sKey = jceinputstream.readString(0, false);
    this.sValue = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sKey != null)
      jceoutputstream.write(this.sKey, 0);
    if (this.sValue != null)
      jceoutputstream.write(this.sValue, 1);
  }
}
