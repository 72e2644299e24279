/*
 * Carries a directory listing result: a total count, the number of entries returned and the list
 * of DirectoryInfo entries, under tags 0 to 2. The two counts are always written; the list is
 * optional on read and omitted on write when null.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DirectoryQueryRsp extends JceStruct
{
  //	总的文件数
  public int iTotalNum;  
  //	返回的文件数
  public int iRetNum;  
  //	返回的查询结果
  public ArrayList<DirectoryInfo> vQueryResult;  

  public DirectoryQueryRsp()
  {
    this.iTotalNum = 0;
    this.iRetNum = 0;
    this.vQueryResult = null;
  }

  public DirectoryQueryRsp(int iTotalNum, int iRetNum, ArrayList<DirectoryInfo> vQueryResult)
  {
    this.iTotalNum = iTotalNum;
    this.iRetNum = iRetNum;
    this.vQueryResult = vQueryResult;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iTotalNum = jceinputstream.read(this.iTotalNum, 0, false);
    this.iRetNum = jceinputstream.read(this.iRetNum, 1, false);
    this.vQueryResult = (ArrayList<DirectoryInfo>)jceinputstream.read(defaultQueryResult, 2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iTotalNum, 0);
    jceoutputstream.write(this.iRetNum, 1);
    if (this.vQueryResult != null)
    	jceoutputstream.write(this.vQueryResult, 2);
  }

  /**
   * Created at its declaration, which runs before the static block below adds the one template
   * entry; the list serves readFrom only as the element-type template for tag 2.
   */
  static ArrayList<DirectoryInfo> defaultQueryResult = new ArrayList<DirectoryInfo>();

  static {
	  DirectoryInfo directoryInfo = new DirectoryInfo();
	  defaultQueryResult.add(directoryInfo);
  }
}
