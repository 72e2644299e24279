/*
 * Sends debug lines to the system log when logMode allows it.
 */
package com.tencent.mtt.browser.file.store;

import android.util.Log;

/**
 * Log of the file store and file pages. logMode (switched on the debug setting page): 0 off,
 * 1 messages, 2 messages and stack traces.
 */
public class FileLog {

    public static int logMode = 0;

    public static void log(String tag, String msg) {
        if (logMode > 0) {
            // String.valueOf passes a null message on as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, Throwable e) {
        // Mode 2 and above log the stack trace. Mode 1 logs only the exception's text. Mode 0 logs
        // nothing.
        if (logMode > 1) {
            Log.d(tag, String.valueOf(e), e);
        } else if (logMode > 0) {
            Log.d(tag, String.valueOf(e));
        }
    }
}
