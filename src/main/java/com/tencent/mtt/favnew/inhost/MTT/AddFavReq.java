/*
 * JCE struct with one int, eFavType, at tag 0, read as optional. FavRequestManager.addFav sends a
 * new one, so the value it sends is 0.
 */
package com.tencent.mtt.favnew.inhost.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class AddFavReq extends JceStruct
{
  public int eFavType = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.eFavType = jceinputstream.read(this.eFavType, 0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.eFavType, 0);
  }
}
