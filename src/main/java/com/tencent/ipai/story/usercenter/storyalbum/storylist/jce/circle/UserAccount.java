/*
 * Account structure of a type and an id on tags 0 and 1, made empty for reading or filled for
 * sending.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserAccount extends JceStruct {
    public int eType = 0;
    public String sId = "";

    public UserAccount() {
    }

    public UserAccount(int eType, String sId) {
        this.eType = eType;
        this.sId = sId;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.eType = jceInputStream.read(this.eType, 0, false);
        this.sId = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(eType, 0);
        // A null id is left out, so the reader finds tag 1 missing.
        if (sId != null) {
            jceOutputStream.write(sId, 1);
        }
    }
}
