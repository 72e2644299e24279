/*
 * Describes one directory entry, with name, size, times, URLs, flags and media attributes, and
 * converts it to and from JCE tags 0 through 21. It is the element type of the entry lists in the
 * directory action request and the query reply, whose static prototypes each hold one default
 * instance of this class. Every tag is optional on read. The full constructor takes its arguments
 * in tag order, so a new field needs a fresh tag number in the constructor, readFrom and writeTo
 * alike.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

//目录条目信息
public final class DirectoryInfo extends JceStruct
{
  //	文件名
  public String sName;  
  //	文件类型
  public int iType;  
  //	文件最后修改时间
  public long lLastModifyTime;  
  //	文件大小
  public long iSize;  
  //	缩略图
  public String sImageUrl;  
  //	文件下载地址
  public String sFileUrl;  
  //	Cookie
  public String sCookie;  
  //	是否在删除状态
  public boolean bIsDelete;  
  //	是否是自动上传
  public int iIsAutoUpload;  
  //	文件时长
  public int iDuration;  
  //	来源
  public int iFrom;  
  //	子来源
  public int iSubFrom;
  //	平台类型
  public int iPlatformId;
  //	是否是热点文件
  public int iIsHotFile;
  //	文件的MD5
  public String sFileMD5;
  //	人脸数据分类完成时间
  public long lFaceClusterTime;  
  //	删除标志
  public int iDelFlag;  
  //	缩略图的图片类型
  public int iImageType;
 //   视频状态
  public int iVideoStatus;
 //	视频水印结果
  public int iVideoWatermarkResult;
  //	疑似假视频
  public int iFakeVideo;
  //	视频分类
  public int iVideoClassify;

  /**
   * Strings default to empty and numbers to zero, so writeTo emits every tag for a default entry.
   */
  public DirectoryInfo()
  {
    this.sName = "";
    this.iType = 0;
    this.lLastModifyTime = 0;
    this.iSize = 0;
    this.sImageUrl = "";
    this.sFileUrl = "";
    this.sCookie = "";
    this.bIsDelete = false;
    this.iIsAutoUpload = 0;
    this.iDuration = 0;
    this.iFrom = 0;
    this.iSubFrom = 0;
    this.iPlatformId = 0;
    this.iIsHotFile = 0;
    this.sFileMD5 = "";
    this.lFaceClusterTime = 0;
    this.iDelFlag = 0;
    this.iImageType = 0;
    this.iVideoStatus = 0;
    this.iVideoWatermarkResult = 0;
    this.iFakeVideo = 0;
    this.iVideoClassify = 0;
  }

  /**
   * Arguments follow tag order 0 to 21, which is also the field order; the boolean in eighth
   * position is easy to misplace among the neighbouring ints.
   */
  public DirectoryInfo(String sName, int iType, long lLastModifyTime, long iSize, String sImageUrl, String sFileUrl, String sCookie, boolean bIsDelete, int iIsAutoUpload, int iDuration, int iFrom, int iSubFrom, int iPlatformId, int iIsHotFile, String sFileMD5, long lFaceClusterTime, int iDelFlag, int iImageType,int iVideoStatus, int iVideoWatermarkResult, int iFakeVideo, int iVideoClassify)
  {
    this.sName = sName;
    this.iType = iType;
    this.lLastModifyTime = lLastModifyTime;
    this.iSize = iSize;
    this.sImageUrl = sImageUrl;
    this.sFileUrl = sFileUrl;
    this.sCookie = sCookie;
    this.bIsDelete = bIsDelete;
    this.iIsAutoUpload = iIsAutoUpload;
    this.iDuration = iDuration;
    this.iFrom = iFrom;
    this.iSubFrom = iSubFrom;
    this.iPlatformId = iPlatformId;
    this.iIsHotFile = iIsHotFile;
    this.sFileMD5 = sFileMD5;
    this.lFaceClusterTime = lFaceClusterTime;
    this.iDelFlag = iDelFlag;
    this.iImageType = iImageType;
    this.iVideoStatus = iVideoStatus;
    this.iVideoWatermarkResult = iVideoWatermarkResult;
    this.iFakeVideo = iFakeVideo;
    this.iVideoClassify = iVideoClassify;
  }

  /**
   * Numeric and boolean reads pass the current field value as fallback, so an absent tag keeps
   * what the object already held; for a new instance that is the constructor default.
   */
  public void readFrom(JceInputStream jceinputstream)
  {
    this.sName = jceinputstream.readString(0, false);
    this.iType = jceinputstream.read(this.iType, 1, false);
    this.lLastModifyTime = jceinputstream.read(this.lLastModifyTime, 2, false);
    // iSize is declared long despite its prefix, so this resolves to the long overload and tag 3
    // carries a 64-bit value.
    this.iSize = jceinputstream.read(this.iSize, 3, false);
    this.sImageUrl = jceinputstream.readString(4, false);
    this.sFileUrl =  jceinputstream.readString(5, false);
    this.sCookie  =  jceinputstream.readString(6, false);
    // Tag 7 goes through the boolean read and write overloads, unlike the int flags around it.
    this.bIsDelete = jceinputstream.read(this.bIsDelete, 7, false);
    this.iIsAutoUpload = jceinputstream.read(this.iIsAutoUpload, 8, false);
    this.iDuration = jceinputstream.read(this.iDuration, 9, false);
    this.iFrom = jceinputstream.read(this.iFrom, 10, false);
    this.iSubFrom = jceinputstream.read(this.iSubFrom, 11, false);
    this.iPlatformId = jceinputstream.read(this.iPlatformId, 12, false);
    this.iIsHotFile = jceinputstream.read(this.iIsHotFile, 13, false);
    this.sFileMD5 = jceinputstream.readString(14, false);
    this.lFaceClusterTime = jceinputstream.read(this.lFaceClusterTime, 15, false);
    this.iDelFlag = jceinputstream.read(this.iDelFlag, 16, false);
    this.iImageType = jceinputstream.read(this.iImageType, 17, false);
    this.iVideoStatus = jceinputstream.read(this.iVideoStatus, 18, false);
    this.iVideoWatermarkResult = jceinputstream.read(this.iVideoWatermarkResult, 19, false);
    this.iFakeVideo = jceinputstream.read(this.iFakeVideo, 20, false);
    this.iVideoClassify = jceinputstream.read(this.iVideoClassify, 21, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // Only the string fields are null-checked: a null string drops its tag from the output, while
    // every numeric and boolean tag is always written.
    if (this.sName  != null)
    	jceoutputstream.write(this.sName, 0);
    jceoutputstream.write(this.iType, 1);
    jceoutputstream.write(this.lLastModifyTime, 2);
    jceoutputstream.write(this.iSize, 3);
    if (this.sImageUrl != null)
      jceoutputstream.write(this.sImageUrl, 4);
    if (this.sFileUrl != null)
      jceoutputstream.write(this.sFileUrl, 5);
    if (this.sCookie != null)
      jceoutputstream.write(this.sCookie, 6);
    jceoutputstream.write(this.bIsDelete, 7);
    jceoutputstream.write(this.iIsAutoUpload, 8);
    jceoutputstream.write(this.iDuration, 9);
    jceoutputstream.write(this.iFrom, 10);
    jceoutputstream.write(this.iSubFrom, 11);
    jceoutputstream.write(this.iPlatformId, 12);
    jceoutputstream.write(this.iIsHotFile, 13);
    if (this.sFileMD5 != null)
      jceoutputstream.write(this.sFileMD5, 14);
    // Tags 15 to 21 follow the MD5 unconditionally, so an entry always carries the face-cluster
    // time and the video fields, even when they are zero.
    jceoutputstream.write(this.lFaceClusterTime, 15);
    jceoutputstream.write(this.iDelFlag, 16);
    jceoutputstream.write(this.iImageType, 17);
    jceoutputstream.write(this.iVideoStatus, 18);
    jceoutputstream.write(this.iVideoWatermarkResult, 19);
    jceoutputstream.write(this.iFakeVideo, 20);
    jceoutputstream.write(this.iVideoClassify, 21);
  }
}
