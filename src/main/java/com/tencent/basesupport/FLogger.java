/*
 * Static forwards to android.util.Log at debug, info, warn and error levels, plus a named timer.
 * startTiming stores SystemClock.elapsedRealtime under a name, and printCostTime removes it and
 * logs the elapsed milliseconds.
 */
package com.tencent.basesupport;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's log, written to the Android log.
 */
public class FLogger {
    /**
     * Shared by all threads behind its own lock. A second startTiming for the same name replaces
     * the first start.
     */
    private static final Map<String, Long> sTimings = new HashMap<String, Long>();

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void startTiming(String name) {
        synchronized (sTimings) {
            sTimings.put(name, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Logs the time since {@link #startTiming} for name, under tag.
     */
    public static void printCostTime(String tag, String name, String msg) {
        Long start;
        synchronized (sTimings) {
            start = sTimings.remove(name);
        }
        // Nothing is logged when no start is stored for name, so each startTiming prints at most
        // once.
        if (start != null) {
            Log.d(tag, msg + " cost " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
