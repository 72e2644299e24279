/*
 * Request structure naming a post by circle and post id, with a type, an account and a session, on
 * tags 0 to 4; it reads and writes those tags in order.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import qb.circle.UserSession;

public final class DelPostReq extends JceStruct {
    /**
     * Prototypes the reader uses for the account and session types on tags 3 and 4.
     */
    static UserAccount cache_stAccount = new UserAccount();
    static UserSession cache_stSession = new UserSession();

    public String sCircleId = "";
    public String sPostId = "";
    public int eType = 0;
    public UserAccount stAccount = null;
    public UserSession stSession = null;

    public DelPostReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sCircleId = jceInputStream.readString(0, false);
        this.sPostId = jceInputStream.readString(1, false);
        this.eType = jceInputStream.read(this.eType, 2, false);
        this.stAccount = (UserAccount) jceInputStream.read((JceStruct) cache_stAccount, 3, false);
        this.stSession = (UserSession) jceInputStream.read((JceStruct) cache_stSession, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Only eType is always written; each null string or structure leaves its tag out of the
        // stream.
        if (sCircleId != null) {
            jceOutputStream.write(sCircleId, 0);
        }
        if (sPostId != null) {
            jceOutputStream.write(sPostId, 1);
        }
        jceOutputStream.write(eType, 2);
        if (stAccount != null) {
            jceOutputStream.write((JceStruct) stAccount, 3);
        }
        if (stSession != null) {
            jceOutputStream.write((JceStruct) stSession, 4);
        }
    }
}
