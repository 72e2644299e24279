/*
 * Carries a batch answer of position records keyed by integer, read from and written to the JCE
 * stream at tag 0. Writing leaves the tag out when the map is null.
 */
package com.tencent.mtt.browser.file.export.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class getPositionBatchRsp extends JceStruct
{
  public Map<Integer, PositionInfo> mapPositionInfo = null;

  public Map<Integer, PositionInfo> getMapPositionInfo()
  {
    return this.mapPositionInfo;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.mapPositionInfo = jceinputstream.read(cache_mapPositionInfo, 0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.mapPositionInfo != null)
      jceoutputstream.write(this.mapPositionInfo, 0);
  }

  static Map<Integer, PositionInfo> cache_mapPositionInfo = new HashMap<Integer, PositionInfo>();

  static {
    // The single sample entry gives the stream reader the key and value types it builds the map
    // from, so the map must hold at least one entry of the right types.
    cache_mapPositionInfo.put(0, new PositionInfo());
  }
}
