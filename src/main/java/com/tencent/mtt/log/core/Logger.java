/*
 * Forwards each call to FLogger. d and trace both go to its debug level, log goes to its info
 * level, and error hands over the throwable under its tag.
 */
package com.tencent.mtt.log.core;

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

    public static void trace(String tag, String msg) {
        FLogger.d(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        FLogger.e(tag, t);
    }
}
