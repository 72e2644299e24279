/*
 * Holds the reply to a directory operation: a list of integer result codes and two strings under
 * tags 0 to 2. All three are optional on read, and each is omitted from output when null.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DirectoryActionRsp extends JceStruct
{
  public ArrayList<Integer> vActionRspCode;

  public String sUrl;
  //	图片
  public String sImageUrl;

  public DirectoryActionRsp()
  {
    this.vActionRspCode = null;
    // Both strings default to empty while the code list stays null, so a default reply writes tags
    // 1 and 2 but not tag 0.
    this.sUrl = "";
    this.sImageUrl = "";
  }

  public DirectoryActionRsp(ArrayList<Integer> vActionRspCode, String sUrl, String sImageUrl)
  {
    this.vActionRspCode = vActionRspCode;
    this.sUrl = sUrl;
    this.sImageUrl = sImageUrl;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    // The one-element default list, built in the static block, tells the reader that the elements
    // are Integer values.
    this.vActionRspCode = (ArrayList<Integer>)jceinputstream.read(defaultActionRspCodes, 0, false);
    this.sUrl = jceinputstream.readString(1, false);
    this.sImageUrl = jceinputstream.readString(2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.vActionRspCode  != null)
    	jceoutputstream.write(this.vActionRspCode, 0);
    if (this.sUrl != null)
      jceoutputstream.write(this.sUrl, 1);
    if (this.sImageUrl != null)
      jceoutputstream.write(this.sImageUrl, 2);
  }

  static ArrayList<Integer> defaultActionRspCodes;

  static
  {
	  defaultActionRspCodes = new ArrayList<Integer>();
	  Integer rspCode = 0;
	  defaultActionRspCodes.add(rspCode);
  }
}
