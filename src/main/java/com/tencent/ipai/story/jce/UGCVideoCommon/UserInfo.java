/*
 * A Jce struct of three fields that are written and read by numeric tag: eUidType at 0, sUid at 1
 * and sQbid at 2. readFrom and writeTo must keep the same tags, and no tag is required when
 * reading.
 */
package com.tencent.ipai.story.jce.UGCVideoCommon;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserInfo extends JceStruct {
    public int eUidType = 0;
    public String sUid = "";
    public String sQbid = "";

    public UserInfo() {
    }

    public UserInfo(int eUidType, String sUid, String sQbid) {
        this.eUidType = eUidType;
        this.sUid = sUid;
        this.sQbid = sQbid;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current value is passed as the read's default, so eUidType keeps it when tag 0 is
        // absent.
        this.eUidType = jceInputStream.read(this.eUidType, 0, false);
        this.sUid = jceInputStream.readString(1, false);
        this.sQbid = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(eUidType, 0);
        // A null string is skipped, so its tag is left out of the output.
        if (sUid != null) {
            jceOutputStream.write(sUid, 1);
        }
        if (sQbid != null) {
            jceOutputStream.write(sQbid, 2);
        }
    }
}
