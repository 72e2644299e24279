/*
 * Serializes a request made of a UserSession under tag 0 and three id strings under tags 1 to 3.
 * readFrom and writeTo use the same tags, and any null member is left out of the output rather
 * than written.
 */
package qb.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GetUserForbiddenTypeReq extends JceStruct {
    /**
     * Sample of the session type that the stream decodes for tag 0.
     */
    static UserSession cache_stSession = new UserSession();

    public UserSession stSession = null;
    public String sCircleId = "";
    public String sChannelId = "";
    public String sPostId = "";

    public GetUserForbiddenTypeReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.stSession = (UserSession) jceInputStream.read((JceStruct) cache_stSession, 0, false);
        this.sCircleId = jceInputStream.readString(1, false);
        this.sChannelId = jceInputStream.readString(2, false);
        this.sPostId = jceInputStream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (stSession != null) {
            jceOutputStream.write((JceStruct) stSession, 0);
        }
        if (sCircleId != null) {
            jceOutputStream.write(sCircleId, 1);
        }
        if (sChannelId != null) {
            jceOutputStream.write(sChannelId, 2);
        }
        if (sPostId != null) {
            jceOutputStream.write(sPostId, 3);
        }
    }
}
