/*
 * Static calls that hand a tag and message to FLogger. log, debug and trace are the same
 * debug-level write, while info and error differ only in level.
 */
package com.tencent.FileManager.utils;

import com.tencent.basesupport.FLogger;

/**
 * The app log under this package name; writes through {@link FLogger}.
 */
public class Logger {
    private static final String TAG = "FileManager";

    /**
     * Every message logged here uses the fixed TAG.
     */
    public static void log(String msg) {
        FLogger.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        FLogger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        FLogger.d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        FLogger.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        FLogger.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        FLogger.e(tag, msg);
    }
}
