/*
 * Holds a reply of three optional Jce fields: a map from integer keys to long times at tag 0, and
 * two ints at tags 1 and 2. readFrom and writeTo must use the same tag numbers so that a written
 * message decodes back into the same fields.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class MigrationRsp extends JceStruct {
    public MigrationRsp() {
    }

    public Map<Integer, Long> mTaskTime = null;
    public int iTaskFileNum = 0;
    public int iUpdateTime = 0;

    public MigrationRsp(Map<Integer, Long> mTaskTime, int iTaskFileNum, int iUpdateTime) {
        this.mTaskTime = mTaskTime;
        this.iTaskFileNum = iTaskFileNum;
        this.iUpdateTime = iUpdateTime;
    }

    public void readFrom(JceInputStream _is) {
        this.mTaskTime = (Map<Integer, Long>) _is.read(defaultTaskTime, 0, false);
        this.iTaskFileNum = _is.read(this.iTaskFileNum, 1, false);
        this.iUpdateTime = _is.read(this.iUpdateTime, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null map leaves tag 0 out of the message entirely; the two ints have no null state and
        // are always written.
        if (null != this.mTaskTime) {
            _os.write((Map<Integer, Long>) this.mTaskTime, 0);
        }
        _os.write(this.iTaskFileNum, 1);
        _os.write(this.iUpdateTime, 2);
    }

    static Map<Integer, Long> defaultTaskTime;

    static {
        // A single zero-keyed entry gives the stream sample key and value types for decoding tag
        // 0; only those types matter to readFrom.
        defaultTaskTime = new HashMap<Integer, Long>();
        Integer elementDefaultTaskTime = 0;
        Long keyDefaultTaskTime = 0L;
        defaultTaskTime.put(elementDefaultTaskTime, keyDefaultTaskTime);
    }
}
