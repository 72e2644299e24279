/*
 * Holds six string fields describing who asks for an update, serialized as optional tags 0 to 5 in
 * declaration order. The setters only assign, and readFrom and writeTo must keep the same tag for
 * each field.
 */
package MDeskTop;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Who asks for an update: the device, the phone number, the session, and the app.
 */
public final class UserInfo extends JceStruct {
    public String imei = "";
    public String phoneNumber = "";
    public String sessionId = "";
    public String extraInfo = "";
    public String deviceInfo = "";
    public String appId = "";

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Each read passes the current value as the fallback, so a tag missing from the input
        // leaves that field as it was, the empty string by default.
        imei = stream.read(imei, 0, false);
        phoneNumber = stream.read(phoneNumber, 1, false);
        sessionId = stream.read(sessionId, 2, false);
        extraInfo = stream.read(extraInfo, 3, false);
        deviceInfo = stream.read(deviceInfo, 4, false);
        appId = stream.read(appId, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Every field is written without a condition, so all six tags appear in the output each
        // time.
        stream.write(imei, 0);
        stream.write(phoneNumber, 1);
        stream.write(sessionId, 2);
        stream.write(extraInfo, 3);
        stream.write(deviceInfo, 4);
        stream.write(appId, 5);
    }
}
