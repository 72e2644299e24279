/*
 * Response holding an IDCenterResponseHeader at tag 0 and an IDCenterQBIdStruct at tag 1, both
 * optional on read and omitted on write when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class QBIdResponse extends JceStruct
{
  /**
   * Shared templates that tell the reader which struct type to decode at each tag.
   */
  static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();
  static IDCenterQBIdStruct cache_stQBId = new IDCenterQBIdStruct();
  public IDCenterResponseHeader stRspHeader = null;
  public IDCenterQBIdStruct stQBId = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stRspHeader = (IDCenterResponseHeader) jceinputstream.read(cache_stRspHeader, 0, false);
    this.stQBId = (IDCenterQBIdStruct) jceinputstream.read(cache_stQBId, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.stRspHeader != null)
      jceoutputstream.write(this.stRspHeader, 0);
    if (this.stQBId != null)
      jceoutputstream.write(this.stQBId, 1);
  }
}
