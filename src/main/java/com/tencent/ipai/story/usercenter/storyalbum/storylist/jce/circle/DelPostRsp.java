/*
 * Reply structure with a single return code on tag 0, read as optional and always written.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.circle;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DelPostRsp extends JceStruct {
    public int iRtnCode = 0;

    public DelPostRsp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag leaves the code at its prior value, 0 for a new object.
        this.iRtnCode = jceInputStream.read(this.iRtnCode, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iRtnCode, 0);
    }
}
