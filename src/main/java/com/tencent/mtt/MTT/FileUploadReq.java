/*
 * Wraps the user and the file item of an upload request under tags 0 and 1. Both tags are required
 * on read and written unconditionally, and the no-argument constructor leaves both fields null
 * until they are assigned.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FileUploadReq extends JceStruct
{
  // 用户信息
  public UserAccountInfo stUser;
  // 文件信息
  public UpFileItem stFileItem;

  public FileUploadReq()
  {
    this.stUser = null;
    this.stFileItem = null;
  }

  public FileUploadReq(UserAccountInfo stUser, UpFileItem stFileItem)
  {
    this.stUser = stUser;
    this.stFileItem = stFileItem;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stUser = (UserAccountInfo)jceinputstream.read(defaultUser, 0, true);
    this.stFileItem = (UpFileItem)jceinputstream.read(defaultFileItem, 1, true);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.stUser, 0);
    jceoutputstream.write(this.stFileItem, 1);
  }

  static UserAccountInfo defaultUser;
  static UpFileItem defaultFileItem;
  
  static {
	  // The default instances tell the reader which struct types to build for tags 0 and 1.
	  defaultUser = new UserAccountInfo();
	  defaultFileItem = new UpFileItem();
  }
}
