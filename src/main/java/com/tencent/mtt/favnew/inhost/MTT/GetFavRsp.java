/*
 * JCE reply of a fetch: a total count at tag 0 and a list of FavInfo at tag 1, both optional on
 * read. writeTo leaves the list out when it is null.
 */
package com.tencent.mtt.favnew.inhost.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class GetFavRsp extends JceStruct
{
  public int iTotalCount = 0;
  public ArrayList<FavInfo> vFavInfo = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iTotalCount = jceinputstream.read(this.iTotalCount, 0, false);
    this.vFavInfo = (ArrayList<FavInfo>)jceinputstream.read(cache_vFavInfo, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iTotalCount, 0);
    if (this.vFavInfo != null)
      jceoutputstream.write(this.vFavInfo, 1);
  }

  /**
   * This one-element list, passed to read, gives the shape to decode: a list of FavInfo.
   */
  static ArrayList<FavInfo> cache_vFavInfo = new ArrayList<FavInfo>();

  static {
    cache_vFavInfo.add(new FavInfo());
  }
}
