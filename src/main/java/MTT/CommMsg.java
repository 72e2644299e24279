/*
 * An int type at tag 0, always written, and a string at tag 1, written only when non-null; both
 * are optional on read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class CommMsg extends JceStruct
{
  public int iMsgType = 0;
  public String sContent = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iMsgType = jceinputstream.read(this.iMsgType, 0, false);
    this.sContent = jceinputstream.readString(1, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iMsgType, 0);
    if (this.sContent != null)
      jceoutputstream.write(this.sContent, 1);
  }
}
