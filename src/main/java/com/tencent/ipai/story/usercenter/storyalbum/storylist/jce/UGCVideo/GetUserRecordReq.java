/*
 * A request structure whose fields serialize to and from the Jce stream under tags 0 to 4, which
 * the reading and writing sides must both use.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.UGCVideo;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

import qb.circle.UserSession;

public final class GetUserRecordReq extends JceStruct {
    /**
     * Static prototypes tell the reader which types to build for the session and map fields; the
     * map's one entry gives its key and value types.
     */
    static UserSession cache_stSession = new UserSession();
    static Map<String, String> cache_mpPageInfo = new HashMap<String, String>();

    static {
        cache_mpPageInfo.put("", "");
    }

    public UserSession stSession = null;
    public int eType = 0;
    public Map<String, String> mpPageInfo = null;
    public int iLength = 0;
    public String sTopicId = "";

    public GetUserRecordReq() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes false, so a missing tag is no error, and a primitive then keeps the
        // value passed in.
        this.stSession = (UserSession) jceInputStream.read((JceStruct) cache_stSession, 0, false);
        this.eType = jceInputStream.read(this.eType, 1, false);
        this.mpPageInfo = jceInputStream.readMap(cache_mpPageInfo, 2, false);
        this.iLength = jceInputStream.read(this.iLength, 3, false);
        this.sTopicId = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are left out, so the reader finds their tag missing.
        if (stSession != null) {
            jceOutputStream.write((JceStruct) stSession, 0);
        }
        jceOutputStream.write(eType, 1);
        if (mpPageInfo != null) {
            jceOutputStream.write(mpPageInfo, 2);
        }
        jceOutputStream.write(iLength, 3);
        if (sTopicId != null) {
            jceOutputStream.write(sTopicId, 4);
        }
    }
}
