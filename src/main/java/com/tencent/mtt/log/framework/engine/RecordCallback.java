/*
 * Declares a single method. LogRecordManager.flush calls it at once, with result 0 and a null
 * path.
 */
package com.tencent.mtt.log.framework.engine;

/**
 * Told when the records asked for are written: the recorder, a result code (0 when written) and
 * the file holding the java trace, if any.
 */
public interface RecordCallback {

    void onComplete(ILogRecorder recorder, int result, String javaTraceFilePath);
}
