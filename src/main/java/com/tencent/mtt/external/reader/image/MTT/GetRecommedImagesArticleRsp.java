/*
 * JCE response struct that carries a code, a document id and two lists of RecommendArticle, at
 * tags 0 to 3; null lists are not written.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class GetRecommedImagesArticleRsp extends JceStruct
{
  public int code = 0;
  public String docId = "";
  public ArrayList<RecommendArticle> articles = null;
  public ArrayList<RecommendArticle> ads = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.code = jceinputstream.read(this.code, 0, false);
    this.docId = jceinputstream.readString(1, false);
    this.articles = (ArrayList<RecommendArticle>)jceinputstream.read(cache_articles, 2, false);
    // Both lists decode through the same cache_articles prototype, because both hold
    // RecommendArticle elements.
    this.ads = (ArrayList<RecommendArticle>)jceinputstream.read(cache_articles, 3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.code, 0);
    if (this.docId != null)
      jceoutputstream.write(this.docId, 1);
    if (this.articles != null)
      jceoutputstream.write(this.articles, 2);
    if (this.ads != null)
      jceoutputstream.write(this.ads, 3);
  }

  /**
   * The prototype list holds one element so that JceInputStream can tell which element type to
   * decode; it serves as a template for that type.
   */
  static ArrayList<RecommendArticle> cache_articles = new ArrayList<RecommendArticle>();

  static {
    cache_articles.add(new RecommendArticle());
  }
}
