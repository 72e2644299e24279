/*
 * Holds the query conditions for a directory listing, including type filters, paging, sort
 * settings, source, keyword and a list of file suffixes, and maps them to JCE tags 0 to 10. Tags
 * follow the constructor's parameter order rather than the field declaration order, so the suffix
 * list, declared first, travels last under tag 10. All tags are optional on read, and only the
 * keyword and the suffix list may be left out on write.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DirectoryQuery extends JceStruct
{
  //	文件后缀过滤
  public ArrayList<String> vFileSuffix;
  //	排序字段
  public int iSortType;  
  //	文件类型
  public int iFileType;  
  //	起始偏移
  public int iOffset;  
  //	最大条目数
  public int iLimit;  
  //	排序方式
  public int iOrder;  
  //	类型
  public int iType;  
  //	来源
  public int iFrom;  
  //	子来源
  public int iSubFrom;  
  //	文件子类型
  public int iWebType;  
  //	统一查询关键词
  public String sKeyWord;

  /**
   * The suffix list starts null and the keyword empty, so a default query writes tags 0 to 9 and
   * leaves out tag 10.
   */
  public DirectoryQuery()
  {
	this.vFileSuffix = null;
    this.iSortType = 0;
    this.iFileType = 0;
    this.iOffset = 0;
    this.iLimit = 0;
    this.iOrder = 0;
    this.iType = 0;
    this.iFrom = 0;
    this.iSubFrom = 0;
    this.iWebType = 0;
    this.sKeyWord = "";
  }

  /**
   * Parameters run in tag order, not field order: file type, limit, offset, sort type, order and
   * so on. Passing the offset before the limit, as the fields are declared, would swap the two
   * paging values.
   */
  public DirectoryQuery(int iFileType, int iLimit, int iOffset, int iSortType, int iOrder, int iType, int iFrom, int iSubFrom, int iWebType, String sKeyWord, ArrayList<String> vFileSuffix)
  {
	this.vFileSuffix = vFileSuffix;
    this.iSortType = iSortType;
    this.iFileType = iFileType;
    this.iOffset = iOffset;
    this.iLimit = iLimit;
    this.iOrder = iOrder;
    this.iType = iType;
    this.iFrom = iFrom;
    this.iSubFrom = iSubFrom;
    this.iWebType = iWebType;
    this.sKeyWord = sKeyWord;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iFileType = jceinputstream.read(this.iFileType, 0, false);
    this.iLimit = jceinputstream.read(this.iLimit, 1, false);
    this.iOffset = jceinputstream.read(this.iOffset, 2, false);
    this.iSortType = jceinputstream.read(this.iSortType, 3, false);
    this.iOrder = jceinputstream.read(this.iOrder, 4, false);
    this.iType = jceinputstream.read(this.iType, 5, false);
    this.iFrom = jceinputstream.read(this.iFrom, 6, false);
    this.iSubFrom = jceinputstream.read(this.iSubFrom, 7, false);
    this.iWebType = jceinputstream.read(this.iWebType, 8, false);
    this.sKeyWord = jceinputstream.readString(9, false);
    // The one-element list holding an empty string only tells the reader that the elements are
    // strings.
    this.vFileSuffix = (ArrayList<String>)jceinputstream.read(defaultFileSuffixes, 10, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iFileType, 0);
    jceoutputstream.write(this.iLimit, 1);
    jceoutputstream.write(this.iOffset, 2);
    jceoutputstream.write(this.iSortType, 3);
    jceoutputstream.write(this.iOrder, 4);
    jceoutputstream.write(this.iType, 5);
    jceoutputstream.write(this.iFrom, 6);
    jceoutputstream.write(this.iSubFrom, 7);
    jceoutputstream.write(this.iWebType, 8);
    if (this.sKeyWord != null)
      jceoutputstream.write(this.sKeyWord, 9);
    if (this.vFileSuffix != null)
    	jceoutputstream.write(this.vFileSuffix, 10);
  }
  
  static ArrayList<String> defaultFileSuffixes;
  
  static {
	  defaultFileSuffixes = new ArrayList<String>();
	  String fileSuffix = "";
	  defaultFileSuffixes.add(fileSuffix);
  }
}
