/*
 * Maps the app's log calls onto FLogger: d goes to debug, log and logEvent go to info, and error
 * goes to error. report folds a record into one info line and adds an error entry when a throwable
 * is given.
 */
package com.tencent.mtt.log.access;

import com.tencent.basesupport.FLogger;
import com.tencent.mtt.log.logrecord.LogRecordItem;

import java.util.Map;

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
        // Example: module "clean", event "scan" and extra "ok" log "scan: ok" under the tag clean.
        // A null extra logs just "scan".
        FLogger.i(module, extra != null ? event + ": " + extra : event);
    }

    /**
     * Writes a record to the log: its type, the tag and message, the statistics it carries and
     * the error, each where given.
     */
    public static void report(LogRecordItem record, String tag, String msg, Map<String, String> statData, Throwable error) {
        // A null record shows as type -1. For example, type 3 with msg "done" and the map {k=v}
        // gives "record 3: done {k=v}", and a null tag falls back to LogRecord.
        StringBuilder sb = new StringBuilder("record ").append(record != null ? record.getRecordType() : -1);
        if (msg != null) {
            sb.append(": ").append(msg);
        }
        if (statData != null) {
            sb.append(' ').append(statData);
        }
        FLogger.i(tag != null ? tag : "LogRecord", sb.toString());
        if (error != null) {
            FLogger.e(tag != null ? tag : "LogRecord", error);
        }
    }
}
