/*
 * JCE struct for one recommended article, with title, url and picture url at tags 0, 1 and 2. Each
 * is optional when read and is written only when it is not null; GetRecommedImagesArticleRsp holds
 * lists of them.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class RecommendArticle extends JceStruct
{
  public String title = "";
  public String url = "";
  public String picUrl = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.title = jceinputstream.readString(0, false);
    this.url = jceinputstream.readString(1, false);
    this.picUrl = jceinputstream.readString(2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.title != null)
      jceoutputstream.write(this.title, 0);
    if (this.url != null)
      jceoutputstream.write(this.url, 1);
    if (this.picUrl != null)
      jceoutputstream.write(this.picUrl, 2);
  }
}
