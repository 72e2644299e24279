/*
 * Reports storage totals and per-type file counts for a directory, using four maps from an integer
 * type key to a long count, under tags 0 to 5. The two totals are plain ints and are always
 * written. Each map is optional on read and omitted on write when null. Static prototype maps,
 * each holding one entry of 0 mapped to 0, give the reader their key and value types.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DirectorySizeRsp extends JceStruct
{
  //	总空间大小
  public int iTotalSize;  
  //	已用空间大小
  public int iTotalUsedSize;  

  public DirectorySizeRsp()
  {
    this.iTotalSize = 0;
    this.iTotalUsedSize = 0;
    this.mFileNum = null;
    this.mManualFileNum = null;
    this.mWXFileNum = null;
    this.mQQFileNum = null;
  }
  
  //	不同类型文件的数量
  public Map<Integer, Long> mFileNum;
  //	手动上传的不同类型文件的数量
  public Map<Integer, Long> mManualFileNum;
  //	微信不同文件的数量
  public Map<Integer, Long> mWXFileNum;
  //	QQ不同文件的数量
  public Map<Integer, Long> mQQFileNum;

  public DirectorySizeRsp(int iTotalSize, int iTotalUsedSize, Map<Integer, Long> mFileNum, Map<Integer, Long> mManualFileNum, Map<Integer, Long> mWXFileNum, Map<Integer, Long> mQQFileNum)
  {
    this.iTotalSize = iTotalSize;
    this.iTotalUsedSize = iTotalUsedSize;
    this.mFileNum = mFileNum;
    this.mManualFileNum = mManualFileNum;
    this.mWXFileNum = mWXFileNum;
    this.mQQFileNum = mQQFileNum;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iTotalSize = jceinputstream.read(this.iTotalSize, 0, false);
    this.iTotalUsedSize = jceinputstream.read(this.iTotalUsedSize, 1, false);
    this.mFileNum = ((Map<Integer, Long>)jceinputstream.read(defaultFileNum, 2, false));
    this.mManualFileNum = ((Map<Integer, Long>)jceinputstream.read(defaultManualFileNum, 3, false));
    this.mWXFileNum = ((Map<Integer, Long>)jceinputstream.read(defaultWXFileNum, 4, false));
    this.mQQFileNum = ((Map<Integer, Long>)jceinputstream.read(defaultQQFileNum, 5, false));
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iTotalSize, 0);
    jceoutputstream.write(this.iTotalUsedSize, 1);
    if (this.mFileNum !=   null)
    	jceoutputstream.write(this.mFileNum, 2);
    if (this.mManualFileNum !=   null)
    	jceoutputstream.write(this.mManualFileNum, 3);
    if (this.mWXFileNum !=   null)
    	jceoutputstream.write(this.mWXFileNum, 4);
    if (this.mQQFileNum !=   null)
    	jceoutputstream.write(this.mQQFileNum, 5);
  }

  /**
   * This declaration initializer must stay above the static block, because Java runs static
   * initializers in text order and the block's first put relies on it; the other three maps are
   * created inside the block.
   */
  static Map<Integer, Long> defaultFileNum = new HashMap<Integer, Long>();
  static Map<Integer, Long> defaultManualFileNum;
  static Map<Integer, Long> defaultQQFileNum;
  static Map<Integer, Long> defaultWXFileNum;
  
  
  static {
	  // The entry of 0 mapped to 0L fixes the prototype's types as Integer keys and Long values;
	  // it serves only as a type template.
	  defaultFileNum.put(0, 0l);
	  defaultManualFileNum = new HashMap<Integer, Long>();
	  defaultManualFileNum.put(0, 0l);
	  defaultWXFileNum = new HashMap<Integer, Long>();
	  defaultWXFileNum.put(0, 0l);
	  defaultQQFileNum = new HashMap<Integer, Long>();
	  defaultQQFileNum.put(0, 0l);
  }
}
