/*
 * Carries no fields: readFrom and writeTo read and write nothing, so the struct serializes as
 * empty.
 */
package com.tencent.tbs.common.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * One user operation during a video playback, listed in {@link VideoSrcInfo}.
 */
public final class VideoStatOperate extends JceStruct {
    public void readFrom(JceInputStream _is) {
    }

    public void writeTo(JceOutputStream _os) {
    }
}
