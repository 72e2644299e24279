/*
 * Jce response holding a list of OperateServiceInfo at tag 0, skipped on write when null.
 */
package com.tencent.mtt.base.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class UserCenterNotifyInfoRsp extends JceStruct
{
  public ArrayList<OperateServiceInfo> operateServiceList = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    // The cast is unchecked; the list holds items of whatever type the template's element gives.
    this.operateServiceList = (ArrayList<OperateServiceInfo>)jceinputstream.read(cache_operateServiceList, 0, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.operateServiceList != null)
      jceoutputstream.write(this.operateServiceList, 0);
  }

  /**
   * Template list with one element: read uses that element to learn the item type, so it must stay
   * non-empty.
   */
  static ArrayList<OperateServiceInfo> cache_operateServiceList = new ArrayList<OperateServiceInfo>();

  static {
    cache_operateServiceList.add(new OperateServiceInfo());
  }
}
