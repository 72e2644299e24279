package com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.UGCVideo;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ImageItem extends JceStruct {
    public String sUrl = "";
    public int iWidth = 0;
    public int iHeight = 0;

    public ImageItem() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sUrl = jceInputStream.readString(0, false);
        this.iWidth = jceInputStream.read(this.iWidth, 1, false);
        this.iHeight = jceInputStream.read(this.iHeight, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (sUrl != null) {
            jceOutputStream.write(sUrl, 0);
        }
        jceOutputStream.write(iWidth, 1);
        jceOutputStream.write(iHeight, 2);
    }
}
