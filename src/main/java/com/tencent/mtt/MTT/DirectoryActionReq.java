/*
 * Carries a directory operation request: the user, a list of directory entries, an operation code
 * and a clear flag, serialized under tags 0 to 3. Every tag is optional on read. writeTo skips the
 * user and the list when they are null, so the no-argument constructor yields a request that
 * writes only the two ints.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DirectoryActionReq extends JceStruct
{
  //	用户信息，参见结构体 USER_ACCOUNT_INFO定义。
  public UserAccountInfo stUser;  
  //	目录内容
  public ArrayList<DirectoryInfo> vDirInfo;  
  //	操作标志
  public int iOperation;  
  //	是否需要清空
  public int iClearFlag;  

  public DirectoryActionReq()
  {
    this.stUser = null;
    this.vDirInfo = null;
    this.iOperation = 0;
    this.iClearFlag = 0;
  }

  public DirectoryActionReq(UserAccountInfo stUser, ArrayList<DirectoryInfo> vDirInfo, int iOperation, int iClearFlag)
  {
    this.stUser = stUser;
    this.vDirInfo = vDirInfo;
    this.iOperation = iOperation;
    this.iClearFlag = iClearFlag;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    // The static prototypes tell the stream which types to build; the one-element list supplies
    // DirectoryInfo as the element type.
    this.stUser = (UserAccountInfo)jceinputstream.read(defaultUser, 0, false);
    this.vDirInfo = (ArrayList<DirectoryInfo>) jceinputstream.read(defaultDirInfos, 1, false);
    this.iOperation = jceinputstream.read(this.iOperation, 2, false);
    this.iClearFlag = jceinputstream.read(this.iClearFlag, 3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.stUser != null)
      jceoutputstream.write(this.stUser, 0);
    if (this.vDirInfo != null)
    	jceoutputstream.write(this.vDirInfo, 1);
    jceoutputstream.write(this.iOperation, 2);
    jceoutputstream.write(this.iClearFlag, 3);
  }

  /**
   * Shared by all instances and used only as type templates for readFrom; the list partner is
   * filled in the static block below.
   */
  static UserAccountInfo defaultUser = new UserAccountInfo();
  static ArrayList<DirectoryInfo> defaultDirInfos;

  static
  {
	  defaultDirInfos = new ArrayList<DirectoryInfo>();
	  DirectoryInfo directoryInfo = new DirectoryInfo();
	  defaultDirInfos.add(directoryInfo);
  }
}
