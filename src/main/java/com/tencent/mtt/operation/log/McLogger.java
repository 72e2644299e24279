/*
 * Writes each event as one Android log line under the business tag. The line format is
 * "[module][action] detail (owner)". A negative result goes to warn level. Any other result, 0 and
 * 1 alike, goes to debug level through log, or to info level through report. The seven-argument
 * log and logEvent only route to those two paths.
 */
package com.tencent.mtt.operation.log;

import android.util.Log;

/**
 * Operation log: what a business (splash, push, inject js ...) did and how it ended, written to
 * the Android log under the business name. result: 1 success, -1 failure.
 */
public class McLogger {

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.d.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String business, String module, String action, String detail, String owner, int result) {
        String line = format(module, action, detail, owner);
        if (result < 0) {
            Log.w(business, line);
        } else {
            Log.d(business, line);
        }
    }

    /**
     * A positive reportType sends the event through report, at info level. Zero or a negative
     * value sends it through log, at debug level. In both cases a failure still goes to warn.
     */
    public static void log(String business, String module, String action, String detail, String owner, int result, int reportType) {
        if (reportType > 0) {
            report(business, module, action, detail, owner, result);
        } else {
            log(business, module, action, detail, owner, result);
        }
    }

    /**
     * Identical to the six-argument log.
     */
    public static void logEvent(String business, String module, String action, String detail, String owner, int result) {
        log(business, module, action, detail, owner, result);
    }

    /**
     * Logs the event like {@link #log} and keeps it at info level so that it shows in a release log.
     */
    public static void report(String business, String module, String action, String detail, String owner, int result) {
        String line = format(module, action, detail, owner);
        if (result < 0) {
            Log.w(business, line);
        } else {
            Log.i(business, line);
        }
    }

    /**
     * Null parts print as "null". For example, module "splash", action "show", detail "done" and
     * owner "o" give "[splash][show] done (o)".
     */
    private static String format(String module, String action, String detail, String owner) {
        return "[" + module + "][" + action + "] " + detail + " (" + owner + ")";
    }
}
