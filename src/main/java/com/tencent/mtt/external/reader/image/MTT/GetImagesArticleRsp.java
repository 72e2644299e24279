/*
 * JCE response struct with an int code at tag 0 and a document id at tag 1. Both are optional when
 * read, and docId is written only when it is not null.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GetImagesArticleRsp extends JceStruct
{
  public int code = 0;
  public String docId = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.code = jceinputstream.read(this.code, 0, false);
    this.docId = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.code, 0);
    if (this.docId != null)
      jceoutputstream.write(this.docId, 1);
  }
}
