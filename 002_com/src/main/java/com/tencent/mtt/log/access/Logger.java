package com.tencent.mtt.log.access;

import com.tencent.basesupport.FLogger;

/**
 * The app log under this package name; writes through {@link FLogger}.
 */
public class Logger {

    public static void d(String tag, String msg) {
        FLogger.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        FLogger.i(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        FLogger.e(tag, t);
    }

    public static void logEvent(String module, String event, String extra) {
        FLogger.i(module, extra != null ? event + ": " + extra : event);
    }
}
