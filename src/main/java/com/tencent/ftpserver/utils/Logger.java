/*
 * getLogger builds a new Logger on every call, tagged with the class's simple name, and each
 * method forwards to the matching FLogger level. The Throwable forms append a newline and
 * Log.getStackTraceString; logDebug and logErrorWithThrowable only call debug and error.
 */
package com.tencent.ftpserver.utils;

import android.util.Log;

import com.tencent.basesupport.FLogger;

/**
 * The FTP server's log, one per class, tagged with the class name; writes through
 * {@link FLogger}.
 */
public class Logger {
    private final String mTag;

    private Logger(String tag) {
        mTag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void debug(String msg) {
        FLogger.d(mTag, msg);
    }

    public void debug(String msg, Throwable t) {
        FLogger.d(mTag, msg + "\n" + Log.getStackTraceString(t));
    }

    public void logDebug(String msg) {
        debug(msg);
    }

    public void logInfo(String msg) {
        FLogger.i(mTag, msg);
    }

    public void warn(String msg, Throwable t) {
        FLogger.w(mTag, msg + "\n" + Log.getStackTraceString(t));
    }

    public void error(String msg, Throwable t) {
        FLogger.e(mTag, msg + "\n" + Log.getStackTraceString(t));
    }

    public void logErrorWithThrowable(String msg, Throwable t) {
        error(msg, t);
    }
}
