/*
 * JCE struct of four int edges, left, top, right and bottom, at tags 0 to 3. All four are always
 * written and are optional when read. It is the crop that ImageQueryReq carries, and no check here
 * ties right to left or bottom to top.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ImageCropInfo extends JceStruct
{
  public int left = 0;
  public int top = 0;
  public int right = 0;
  public int bottom = 0;

  public ImageCropInfo()
  {
  }

  public ImageCropInfo(int left, int top, int right, int bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.left = jceinputstream.read(this.left, 0, false);
    this.top = jceinputstream.read(this.top, 1, false);
    this.right = jceinputstream.read(this.right, 2, false);
    this.bottom = jceinputstream.read(this.bottom, 3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.left, 0);
    jceoutputstream.write(this.top, 1);
    jceoutputstream.write(this.right, 2);
    jceoutputstream.write(this.bottom, 3);
  }
}
