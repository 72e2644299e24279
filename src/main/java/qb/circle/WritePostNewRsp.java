/*
 * Serializes the reply to a new post: iRet at tag 0, always written, then errMsg and postId at
 * tags 1 and 2, written only when not null. On reading, a missing iRet keeps its current value.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class WritePostNewRsp extends JceStruct {
    public int iRet = 0;
    public String errMsg = "";
    public String postId = "";

    public WritePostNewRsp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, false);
        this.errMsg = jceInputStream.readString(1, false);
        this.postId = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iRet, 0);
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 1);
        }
        if (postId != null) {
            jceOutputStream.write(postId, 2);
        }
    }
}
