/*
 * JCE struct of two flags at tags 0 and 1. Both are optional when read, so an absent tag keeps the
 * current value, and writeTo always writes both.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GeneralizationKey extends JceStruct
{
  public boolean nextImages = false;
  public boolean recommends = false;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.nextImages = jceinputstream.read(this.nextImages, 0, false);
    this.recommends = jceinputstream.read(this.recommends, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.nextImages, 0);
    jceoutputstream.write(this.recommends, 1);
  }
}
