/*
 * JCE request struct that pairs a picture URL at tag 0 with an optional ImageCropInfo at tag 1 and
 * an extra info string at tag 2. The constructor stores its arguments as given, nulls included.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ImageQueryReq extends JceStruct
{
  public String imgUrl = "";
  public ImageCropInfo cropInfo = null;
  public String extInfo = "";

  public ImageQueryReq()
  {
  }

  public ImageQueryReq(String imgUrl, ImageCropInfo cropInfo, String extInfo)
  {
    this.imgUrl = imgUrl;
    this.cropInfo = cropInfo;
    this.extInfo = extInfo;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.imgUrl = jceinputstream.readString(0, false);
    // cache_cropInfo only gives the stream the struct type to decode for tag 1.
    this.cropInfo = (ImageCropInfo)jceinputstream.read(cache_cropInfo, 1, false);
    this.extInfo = jceinputstream.readString(2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // Null fields are left out when written, so a request may carry just some of the three tags.
    if (this.imgUrl != null)
      jceoutputstream.write(this.imgUrl, 0);
    if (this.cropInfo != null)
      jceoutputstream.write(this.cropInfo, 1);
    if (this.extInfo != null)
      jceoutputstream.write(this.extInfo, 2);
  }

  static ImageCropInfo cache_cropInfo = new ImageCropInfo();
}
