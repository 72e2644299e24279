/*
 * One record entry as a Jce structure: title, circle and post ids, public flag, time, visitor
 * count and a nested video item, on tags 0 to 6.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.UGCVideo;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserRecordItem extends JceStruct {
    /**
     * Prototype the reader uses to know the nested structure's type on tag 6.
     */
    static VideoItem cache_stVideoItem = new VideoItem();

    public String sTitle = "";
    public String sCircleId = "";
    public String sPostId = "";
    public int iIsPublic = 0;
    public long lTime = 0;
    public int iVisitorNum = 0;
    public VideoItem stVideoItem = null;

    public UserRecordItem() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sTitle = jceInputStream.readString(0, false);
        this.sCircleId = jceInputStream.readString(1, false);
        this.sPostId = jceInputStream.readString(2, false);
        // The int and long reads are optional; the field's own value is returned when its tag is
        // missing.
        this.iIsPublic = jceInputStream.read(this.iIsPublic, 3, false);
        this.lTime = jceInputStream.read(this.lTime, 4, false);
        this.iVisitorNum = jceInputStream.read(this.iVisitorNum, 5, false);
        this.stVideoItem = (VideoItem) jceInputStream.read((JceStruct) cache_stVideoItem, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Strings and the nested item are written only when non-null; numbers always, so a reader
        // always finds tags 3 to 5.
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 0);
        }
        if (sCircleId != null) {
            jceOutputStream.write(sCircleId, 1);
        }
        if (sPostId != null) {
            jceOutputStream.write(sPostId, 2);
        }
        jceOutputStream.write(iIsPublic, 3);
        jceOutputStream.write(lTime, 4);
        jceOutputStream.write(iVisitorNum, 5);
        if (stVideoItem != null) {
            jceOutputStream.write((JceStruct) stVideoItem, 6);
        }
    }
}
