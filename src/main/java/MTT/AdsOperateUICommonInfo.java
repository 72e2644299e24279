/*
 * Two strings at tags 0 and 1 and two ints at tags 2 and 3. The strings are skipped on write when
 * null, and the ints are always written.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class AdsOperateUICommonInfo extends JceStruct
{
  public String sImageUrl = "";
  public String sLinkUrl = "";
  public int iContentType = 0;
  public int iResouceSize = 0;

  public void readFrom(JceInputStream jceinputstream)
  {
    // readString takes no fallback, so the result for an absent tag comes from the stream rather
    // than from the empty-string defaults above.
    this.sImageUrl = jceinputstream.readString(0, false);
    this.sLinkUrl = jceinputstream.readString(1, false);
    this.iContentType = jceinputstream.read(this.iContentType, 2, false);
    this.iResouceSize = jceinputstream.read(this.iResouceSize, 3, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sImageUrl != null)
      jceoutputstream.write(this.sImageUrl, 0);
    if (this.sLinkUrl != null)
      jceoutputstream.write(this.sLinkUrl, 1);
    jceoutputstream.write(this.iContentType, 2);
    jceoutputstream.write(this.iResouceSize, 3);
  }
}
