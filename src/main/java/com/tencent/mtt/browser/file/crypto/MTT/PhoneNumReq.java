/*
 * Holds a phone-number request as a JCE struct with five fields under tags 0 to 4. The no-argument
 * constructor sets empty strings and a zero timestamp. readFrom requires tags 0 to 2 but not 3 or
 * 4, and writeTo writes each field back under the same tag.
 */
package com.tencent.mtt.browser.file.crypto.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class PhoneNumReq extends JceStruct {
    public String requestId;
    public String channel;
    public String deviceId;
    public long timestamp;
    public String extraInfo;

    public PhoneNumReq() {
        requestId = "";
        channel = "";
        deviceId = "";
        timestamp = 0;
        extraInfo = "";
    }

    public PhoneNumReq(String requestId, String channel, String deviceId, long timestamp, String extraInfo) {
        this.requestId = requestId;
        this.channel = channel;
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.extraInfo = extraInfo;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        requestId = stream.readString(0, true);
        channel = stream.readString(1, true);
        deviceId = stream.readString(2, true);
        // The current timestamp is passed as the fallback, so a stream without tag 3 leaves the
        // field as it was, for example 0 from the no-argument constructor.
        timestamp = stream.read(timestamp, 3, false);
        extraInfo = stream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.requestId, 0);
        stream.write(this.channel, 1);
        stream.write(this.deviceId, 2);
        stream.write(this.timestamp, 3);
        // Tag 4 is optional on read, so a null extraInfo is left out of the stream rather than
        // written.
        if (this.extraInfo != null) {
            stream.write(this.extraInfo, 4);
        }
    }

}
