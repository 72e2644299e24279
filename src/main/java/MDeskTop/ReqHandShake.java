/*
 * Wraps one UserInfo at tag 0 as the update check request, written and read as a required nested
 * struct.
 */
package MDeskTop;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The update check request.
 */
public final class ReqHandShake extends JceStruct {
    public UserInfo userInfo = new UserInfo();

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The previous userInfo is not handed to the stream, so reading replaces it with the
        // result rather than filling it in place.
        userInfo = (UserInfo) stream.read(new UserInfo(), 0, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(userInfo, 0);
    }
}
