/*
 * Response struct for the cloud preferences: a list of key and value pairs, iRspTime and
 * sContentMd5, under JCE tags 0 to 2.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class PreferencesRsp extends JceStruct
{
  public ArrayList<PreferencesKeyValue> vPreferencesKeyValue = null;
  public int iRspTime = 0;
  public String sContentMd5 = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    // cache_vPreferencesKeyValue is a one-element sample telling the reader the list holds
    // PreferencesKeyValue structs, and the cast restores the generic type.
    this.vPreferencesKeyValue = (ArrayList<PreferencesKeyValue>)jceinputstream.read(cache_vPreferencesKeyValue, 0, false);
    this.iRspTime = jceinputstream.read(this.iRspTime, 1, false);
    this.sContentMd5 = jceinputstream.readString(2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // A null list is left out, unlike iRspTime, which is always written.
    if (this.vPreferencesKeyValue != null)
      jceoutputstream.write(this.vPreferencesKeyValue, 0);
    jceoutputstream.write(this.iRspTime, 1);
    if (this.sContentMd5 != null)
      jceoutputstream.write(this.sContentMd5, 2);
  }

  static ArrayList<PreferencesKeyValue> cache_vPreferencesKeyValue = new ArrayList<PreferencesKeyValue>();

  static {
    cache_vPreferencesKeyValue.add(new PreferencesKeyValue());
  }
}
