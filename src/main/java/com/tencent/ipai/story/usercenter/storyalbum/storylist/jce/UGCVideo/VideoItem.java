package com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.UGCVideo;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class VideoItem extends JceStruct {
    static ImageItem cache_sCover = new ImageItem();

    public String sUrl = "";
    public long lDuration = 0;
    public ImageItem sCover = null;

    public VideoItem() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sUrl = jceInputStream.readString(0, false);
        this.lDuration = jceInputStream.read(this.lDuration, 1, false);
        this.sCover = (ImageItem) jceInputStream.read((JceStruct) cache_sCover, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (sUrl != null) {
            jceOutputStream.write(sUrl, 0);
        }
        jceOutputStream.write(lDuration, 1);
        if (sCover != null) {
            jceOutputStream.write((JceStruct) sCover, 2);
        }
    }
}
