/*
 * JCE request struct with the same fields as the generalization request except its flag keys.
 * Because of that, geoInfo and androidId sit at tags 5 and 6 instead of 6 and 7, so the two
 * structs do not share a stream layout.
 */
package com.tencent.mtt.external.reader.image.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import MTT.UserBase;

public final class GetImagesArticleReq extends JceStruct
{
  public UserBase ub = null;
  public String qimei = "";
  public int businessId = 0;
  public String docId = "";
  public String extInfo = "";
  public String geoInfo = "";
  public String androidId = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.ub = (UserBase)jceinputstream.read(cache_ub, 0, false);
    this.qimei = jceinputstream.readString(1, false);
    this.businessId = jceinputstream.read(this.businessId, 2, false);
    this.docId = jceinputstream.readString(3, false);
    this.extInfo = jceinputstream.readString(4, false);
    this.geoInfo = jceinputstream.readString(5, false);
    this.androidId = jceinputstream.readString(6, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // Only object fields that are not null are written; cache_ub supplies the UserBase type when
    // tag 0 is read.
    if (this.ub != null)
      jceoutputstream.write(this.ub, 0);
    if (this.qimei != null)
      jceoutputstream.write(this.qimei, 1);
    jceoutputstream.write(this.businessId, 2);
    if (this.docId != null)
      jceoutputstream.write(this.docId, 3);
    if (this.extInfo != null)
      jceoutputstream.write(this.extInfo, 4);
    if (this.geoInfo != null)
      jceoutputstream.write(this.geoInfo, 5);
    if (this.androidId != null)
      jceoutputstream.write(this.androidId, 6);
  }

  static UserBase cache_ub = new UserBase();
}
