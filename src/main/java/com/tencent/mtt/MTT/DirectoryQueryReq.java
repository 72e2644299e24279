/*
 * Pairs a user with a DirectoryQuery as the request for a directory listing, under tags 0 and 1.
 * Both are optional on read and skipped on write when null, so the no-argument constructor
 * produces an empty request.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DirectoryQueryReq extends JceStruct
{
  //用户信息，参见结构体 USER_ACCOUNT_INFO定义。
	public UserAccountInfo stUser;  
  //	查询条件
  public DirectoryQuery stUsrQuery;  

  public DirectoryQueryReq()
  {
    this.stUser = null;
    this.stUsrQuery = null;
  }

  public DirectoryQueryReq(UserAccountInfo stUser, DirectoryQuery stUsrQuery)
  {
    this.stUser = stUser;
    this.stUsrQuery = stUsrQuery;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    // The static default objects, created once for the class, give the reader the struct types to
    // decode.
    this.stUser = (UserAccountInfo)jceinputstream.read(defaultUser, 0, false);
    this.stUsrQuery = (DirectoryQuery)jceinputstream.read(defaultQuery, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.stUser != null)
      jceoutputstream.write(this.stUser, 0);
    if (this.stUsrQuery != null)
      jceoutputstream.write(this.stUsrQuery, 1);
  }

  static UserAccountInfo defaultUser;
  static DirectoryQuery defaultQuery;

  static  {
	  defaultUser = new UserAccountInfo();
	  defaultQuery = new DirectoryQuery();
  }
}
