/*
 * JCE struct for one favourite. It holds id, type, url, title, icon, source, author, save time and
 * picture count at tags 0 to 8, in that order in both readFrom and writeTo; a tag change must be
 * made in both. Every field is read as optional. loadFavs fills it from the database, and
 * FavItemView shows it and sends back its id and type to delete.
 */
package com.tencent.mtt.favnew.inhost.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FavInfo extends JceStruct
{
  public String sId = "";
  public int eUserType = 0;
  public String sURL = "";
  public String sTitle = "";
  public String sIcon = "";
  public String sSource = "";
  public String sAuthor = "";
  public long iFavTime = 0;
  public int iImgCount = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sId = jceinputstream.readString(0, false);
    this.eUserType = jceinputstream.read(this.eUserType, 1, false);
    this.sURL = jceinputstream.readString(2, false);
    this.sTitle = jceinputstream.readString(3, false);
    this.sIcon = jceinputstream.readString(4, false);
    this.sSource = jceinputstream.readString(5, false);
    this.sAuthor = jceinputstream.readString(6, false);
    this.iFavTime = jceinputstream.read(this.iFavTime, 7, false);
    this.iImgCount = jceinputstream.read(this.iImgCount, 8, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // Null strings are skipped, so their tags are left out of the output. The numbers are always
    // written.
    if (this.sId != null)
      jceoutputstream.write(this.sId, 0);
    jceoutputstream.write(this.eUserType, 1);
    if (this.sURL != null)
      jceoutputstream.write(this.sURL, 2);
    if (this.sTitle != null)
      jceoutputstream.write(this.sTitle, 3);
    if (this.sIcon != null)
      jceoutputstream.write(this.sIcon, 4);
    if (this.sSource != null)
      jceoutputstream.write(this.sSource, 5);
    if (this.sAuthor != null)
      jceoutputstream.write(this.sAuthor, 6);
    jceoutputstream.write(this.iFavTime, 7);
    jceoutputstream.write(this.iImgCount, 8);
  }
}
