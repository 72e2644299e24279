/*
 * A JCE request for positions in one batch: app id, GUID and a map from integer keys to
 * PositionParam under tags 0 to 2. A null field is left out when written.
 */
package com.tencent.mtt.browser.file.export.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class getPositionBatchReq extends JceStruct
{
  public String sAppId = "";
  public String sGUID = "";
  public Map<Integer, PositionParam> mapPositionParam = null;

  public void setSAppId(String sAppId)
  {
    this.sAppId = sAppId;
  }

  public void setSGUID(String sGUID)
  {
    this.sGUID = sGUID;
  }

  public void setMapPositionParam(Map<Integer, PositionParam> mapPositionParam)
  {
    this.mapPositionParam = mapPositionParam;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sAppId = jceinputstream.readString(0, false);
    this.sGUID = jceinputstream.readString(1, false);
    // The static cache map serves as a type sample: its single 0 to PositionParam entry tells the
    // stream which key and value types to decode.
    this.mapPositionParam = jceinputstream.read(cache_mapPositionParam, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sAppId != null)
      jceoutputstream.write(this.sAppId, 0);
    if (this.sGUID != null)
      jceoutputstream.write(this.sGUID, 1);
    if (this.mapPositionParam != null)
      jceoutputstream.write(this.mapPositionParam, 2);
  }

  /**
   * The map is shared and filled once in the static block, and is read only as a template, so it
   * has to keep one entry of each type.
   */
  static Map<Integer, PositionParam> cache_mapPositionParam = new HashMap<Integer, PositionParam>();

  static {
    cache_mapPositionParam.put(0, new PositionParam());
  }
}
