/*
 * Holds the file record returned for an upload and converts it to and from the tagged JCE binary
 * form. readFrom and writeTo use the same tag numbers, 0 through 9, in field order, so a struct
 * written by writeTo reads back field for field. Changing a tag on one side only breaks that
 * pairing. Tag 0, the file id, is the one field the reader requires; the rest may be absent.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

// 返回信息
public final class BackFileItem extends JceStruct
{
  public String sFileId;
  public String sFileUrl;
  public int iFragmentIndex;
  public int iUploadPieceSize;
  public String sFileMd5;
  public String sCheckKey;
  public String sImageUrl;
  public int iDelayTime;
  public String sFileName;
  public long lLastModifyTime;  

  /**
   * Strings start empty rather than null, so writeTo emits every tag for a freshly built item.
   */
  public BackFileItem()
  {
    this.sFileId = "";
    this.sFileUrl = "";
    this.iFragmentIndex = 0;
    this.iUploadPieceSize = 0;
    this.sFileMd5 = "";
    this.sCheckKey = "";
    this.sImageUrl = "";
    this.iDelayTime = 0;
    this.sFileName = "";
    this.lLastModifyTime = 0;
  }

  public BackFileItem(String sFileId, String sFileUrl, int iFragmentIndex, int iUploadPieceSize, String sFileMd5, String sCheckKey, String sImageUrl, int iDelayTime, String sFileName, long lLastModifyTime)
  {
    this.sFileId = sFileId;
    this.sFileUrl = sFileUrl;
    this.iFragmentIndex = iFragmentIndex;
    this.iUploadPieceSize = iUploadPieceSize;
    this.sFileMd5 = sFileMd5;
    this.sCheckKey = sCheckKey;
    this.sImageUrl = sImageUrl;
    this.iDelayTime = iDelayTime;
    this.sFileName = sFileName;
    this.lLastModifyTime = lLastModifyTime;
  }

  /**
   * Each numeric read passes the field's current value as the fallback, so a missing optional tag
   * leaves that field unchanged; only tag 0 is read as required.
   */
  public void readFrom(JceInputStream jceinputstream)
  {
    this.sFileId = jceinputstream.readString(0, true);
    this.sFileUrl = jceinputstream.readString(1, false);
    this.iFragmentIndex = jceinputstream.read(this.iFragmentIndex, 2, false);
    this.iUploadPieceSize = jceinputstream.read(this.iUploadPieceSize, 3, false);
    this.sFileMd5 = jceinputstream.readString(4, false);
    this.sCheckKey = jceinputstream.readString(5, false);
    this.sImageUrl = jceinputstream.readString(6, false);
    this.iDelayTime = jceinputstream.read(this.iDelayTime, 7, false);
    this.sFileName = jceinputstream.readString(8, false);
    this.lLastModifyTime = jceinputstream.read(this.lLastModifyTime, 9, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // The id is written without a null check, unlike the other strings, which matches its required
    // status in readFrom.
    jceoutputstream.write(this.sFileId, 0);
    if (this.sFileUrl != null)
      jceoutputstream.write(this.sFileUrl, 1);
    jceoutputstream.write(this.iFragmentIndex, 2);
    jceoutputstream.write(this.iUploadPieceSize, 3);
    if (this.sFileMd5 != null)
      jceoutputstream.write(this.sFileMd5, 4);
    if (this.sCheckKey != null)
      jceoutputstream.write(this.sCheckKey, 5);
    if (this.sImageUrl != null)
      jceoutputstream.write(this.sImageUrl, 6);
    jceoutputstream.write(this.iDelayTime, 7);
    if (this.sFileName != null)
      jceoutputstream.write(this.sFileName, 8);
    jceoutputstream.write(this.lLastModifyTime, 9);
  }
}
