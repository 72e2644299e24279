/*
 * Pairs an OperateCommonInfo at tag 0 with an opaque byte array at tag 1; both are optional on
 * read and omitted on write when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class OperateItem extends JceStruct
{
  /**
   * Static templates shared by all instances; they tell the reader to expect a struct at tag 0 and
   * a byte array at tag 1.
   */
  static OperateCommonInfo cache_commonInfo = new OperateCommonInfo();
  static byte[] cache_businessPrivateInfo = new byte[] { 0 };
  public OperateCommonInfo commonInfo = null;
  public byte[] businessPrivateInfo = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.commonInfo = (OperateCommonInfo) jceinputstream.read(cache_commonInfo, 0, false);
    this.businessPrivateInfo = jceinputstream.read(cache_businessPrivateInfo, 1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.commonInfo != null)
      jceoutputstream.write(this.commonInfo, 0);
    if (this.businessPrivateInfo != null)
      jceoutputstream.write(this.businessPrivateInfo, 1);
  }
}
