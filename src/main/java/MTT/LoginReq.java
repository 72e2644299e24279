/*
 * Login request struct: two strings, two byte codes and a nested UserBase, read and written under
 * tags 0 to 4, all optional when read.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class LoginReq extends JceStruct
{
  public String sGUID = "";
  public String sQUA = "";
  public byte cLoginMode = 0;
  public byte cLoginType = 0;
  public UserBase stUB = null;

  public void readFrom(JceInputStream jceinputstream)
  {
    this.sGUID = jceinputstream.readString(0, false);
    this.sQUA = jceinputstream.readString(1, false);
    this.cLoginMode = jceinputstream.read(this.cLoginMode, 2, false);
    this.cLoginType = jceinputstream.read(this.cLoginType, 3, false);
    this.stUB = (UserBase)jceinputstream.read(cache_stUB, 4, false);
  }

  /**
   * Null strings and a null stUB are skipped, so their tags are absent from the output; the two
   * byte fields are always written.
   */
  public void writeTo(JceOutputStream jceoutputstream)
  {
    if (this.sGUID != null)
      jceoutputstream.write(this.sGUID, 0);
    if (this.sQUA != null)
      jceoutputstream.write(this.sQUA, 1);
    jceoutputstream.write(this.cLoginMode, 2);
    jceoutputstream.write(this.cLoginType, 3);
    if (this.stUB != null)
      jceoutputstream.write(this.stUB, 4);
  }

  /**
   * Shared template telling the reader which struct type to decode at tag 4.
   */
  static UserBase cache_stUB = new UserBase();
}
