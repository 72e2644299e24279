/*
 * Holds two request fields as Jce tagged values, lastTime at tag 0 and type at tag 1. Both are
 * optional on read, and each current value is passed as the fallback, so a missing tag keeps the
 * constructor default.
 */
package com.tencent.mtt.browser.file.banner.wup;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class GetBannerReq extends JceStruct {
    public long lastTime;
    public int type;

    public GetBannerReq() {
        this.lastTime = 0L;
        this.type = 1;
    }

    public void readFrom(JceInputStream jceInputstream) {
        this.lastTime = jceInputstream.read(this.lastTime, 0, false);
        this.type = jceInputstream.read(this.type, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputstream) {
        jceOutputstream.write(this.lastTime, 0);
        jceOutputstream.write(this.type, 1);
    }
}
