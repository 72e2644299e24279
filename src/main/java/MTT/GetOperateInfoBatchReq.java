/*
 * Request pairing an OperateUserInfo at tag 0 with a list of GetOperateReqItem at tag 1. Both
 * start null and are left out on write until assigned.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class GetOperateInfoBatchReq extends JceStruct
{
  /**
   * Static samples give the stream the struct type for tag 0 and, through the one added item, the
   * element type for the list at tag 1.
   */
  static OperateUserInfo cache_userInfo = new OperateUserInfo();
  static ArrayList<GetOperateReqItem> cache_reqItems = new ArrayList<GetOperateReqItem>();
  static {
    cache_reqItems.add(new GetOperateReqItem());
  }
  public OperateUserInfo userInfo = null;
  public ArrayList<GetOperateReqItem> reqItems = null;

  @SuppressWarnings("unchecked")
  public void readFrom(JceInputStream jceinputstream)
  {
    this.userInfo = (OperateUserInfo) jceinputstream.read(cache_userInfo, 0, false);
    // readList is used here instead of the generic read, and the annotation above covers the
    // unchecked cast.
    this.reqItems = (ArrayList<GetOperateReqItem>) jceinputstream.readList(cache_reqItems, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.userInfo != null)
      jceoutputstream.write(this.userInfo, 0);
    if (this.reqItems != null)
      jceoutputstream.write(this.reqItems, 1);
  }
}
