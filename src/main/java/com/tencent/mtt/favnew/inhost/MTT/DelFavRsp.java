/*
 * JCE struct with no fields: reading and writing it do nothing, so a delete reply yields no data
 * here.
 */
package com.tencent.mtt.favnew.inhost.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DelFavRsp extends JceStruct
{
  public void readFrom(JceInputStream jceinputstream)
  {
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
  }
}
