/*
 * flush calls the callback on the caller's thread before it returns. It passes the single shared
 * instance, result 0 and a null trace path. A null callback is ignored, so flush then does
 * nothing.
 */
package com.tencent.mtt.log.logrecord;

import com.tencent.mtt.log.framework.engine.ILogRecorder;
import com.tencent.mtt.log.framework.engine.RecordCallback;

/**
 * The records of the app log. Each line is written through FLogger when it is logged and none is
 * held back, so a flush has nothing left to write and completes at once.
 */
public class LogRecordManager implements ILogRecorder {
    private static final LogRecordManager sInstance = new LogRecordManager();

    public static void flush(RecordCallback callback) {
        if (callback != null) {
            callback.onComplete(sInstance, 0, null);
        }
    }
}
