/*
 * Describes a popular video file keyed by its MD5, with id, update time, URLs, popularity count,
 * size, type and status, and maps the fields to JCE tags 0 to 8 in declaration order. Only the MD5
 * under tag 0 is required on read, and it is written without a null check. The other strings are
 * dropped from output when null, while the ints and the long are always written.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class HotVideoInfo extends JceStruct
{
  //	文件的MD5
  public String sFileMD5;  
  public String sFileId;
  //	更新时间
  public long lUpdateTime;  
  //	文件下载地址
  public String sFileUrl;  
  //	缩略图下载地址
  public String sImageUrl;  
  //	热度指数
  public int iHotCount;  
  //	大小
  public int iFileSize;  
  //	文件类型
  public int iFileType;  
  //	文件状态
  public int iFileStatus;  

  /**
   * Strings start empty, so a default instance writes all nine tags.
   */
  public HotVideoInfo()
  {
    this.sFileMD5 = "";
    this.sFileId = "";
    this.lUpdateTime = 0;
    this.sFileUrl = "";
    this.sImageUrl = "";
    this.iHotCount = 0;
    this.iFileSize = 0;
    this.iFileType = 0;
    this.iFileStatus = 0;
  }

  public HotVideoInfo(String sFileMD5, String sFileId, long lUpdateTime, String sFileUrl, String sImageUrl, int iHotCount, int iFileSize, int iFileType, int iFileStatus)
  {
    this.sFileMD5 = sFileMD5;
    this.sFileId = sFileId;
    this.lUpdateTime = lUpdateTime;
    this.sFileUrl = sFileUrl;
    this.sImageUrl = sImageUrl;
    this.iHotCount = iHotCount;
    // iFileSize is an int here, while DirectoryInfo keeps its size as a long.
    this.iFileSize = iFileSize;
    this.iFileType = iFileType;
    this.iFileStatus = iFileStatus;
  }

  /**
   * Numeric reads take the current field as fallback, so absent optional tags keep the values set
   * by the constructor.
   */
  public void readFrom(JceInputStream jceinputstream)
  {
    this.sFileMD5 = jceinputstream.readString(0, true);
    this.sFileId = jceinputstream.readString(1, false);
    this.lUpdateTime = jceinputstream.read(this.lUpdateTime, 2, false);
    this.sFileUrl = jceinputstream.readString(3, false);
    this.sImageUrl = jceinputstream.readString(4, false);
    this.iHotCount = jceinputstream.read(this.iHotCount, 5, false);
    this.iFileSize = jceinputstream.read(this.iFileSize, 6, false);
    this.iFileType = jceinputstream.read(this.iFileType, 7, false);
    this.iFileStatus = jceinputstream.read(this.iFileStatus, 8, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.sFileMD5, 0);
    if (this.sFileId != null)
      jceoutputstream.write(this.sFileId, 1);
    jceoutputstream.write(this.lUpdateTime, 2);
    if (this.sFileUrl != null)
      jceoutputstream.write(this.sFileUrl, 3);
    if (this.sImageUrl != null)
      jceoutputstream.write(this.sImageUrl, 4);
    jceoutputstream.write(this.iHotCount, 5);
    jceoutputstream.write(this.iFileSize, 6);
    jceoutputstream.write(this.iFileType, 7);
    jceoutputstream.write(this.iFileStatus, 8);
  }
}
