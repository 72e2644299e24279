/*
 * Builds pipe-separated lines of either stage, item and value, or stage, item, task id, key and
 * value, and sends them all through write. While enabled is false, lines queue in a bounded
 * buffer. flush writes out and empties the queue but leaves enabled as it is, so callers set
 * enabled and call flush to get both the queued lines and the new ones.
 */
package com.tencent.mtt.boot.browser.splash;

import com.tencent.mtt.log.api.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Why a splash was or was not shown, by stage and item. Lines are held (the last 200) until the
 * boot has passed the splash (enabled), then written to the log.
 */
public class SplashReasonLog {
    private static final String TAG = "SplashReasonLog";
    private static final int MAX_PENDING = 200;
    private static final ArrayList<String> sPending = new ArrayList<String>();

    public static volatile boolean enabled = false;

    public static void log(String stage, String item, String value) {
        write(stage + " | " + item + " | " + value);
    }

    public static void log(String stage, String item, long value) {
        log(stage, item, String.valueOf(value));
    }

    public static void log(String stage, String item, Object value) {
        log(stage, item, String.valueOf(value));
    }

    public static void log(String stage, String item, String taskId, String key, String value) {
        write(stage + " | " + item + " | " + taskId + " | " + key + " | " + value);
    }

    public static void record(String stage, String item, String value) {
        log(stage, item, value);
    }

    public static void record(String stage, String item, long value) {
        log(stage, item, value);
    }

    public static void record(String stage, String item, SplashInfo info) {
        // A null info is logged as the text null; otherwise its task id and state are logged.
        log(stage, item, info == null ? "null" : "task " + info.iTaskId + " state " + info.state);
    }

    public static void record(String stage, String item, List<?> tasks) {
        log(stage, item, tasks == null ? "null" : tasks.size() + " tasks");
    }

    public static void record(String stage, String item, String taskId, String key, long value) {
        log(stage, item, taskId, key, String.valueOf(value));
    }

    public static void flush() {
        ArrayList<String> lines;
        synchronized (sPending) {
            // Copied and cleared under the lock, then logged outside it, so writers are not held
            // up while logging runs.
            lines = new ArrayList<String>(sPending);
            sPending.clear();
        }
        for (String line : lines) {
            Logger.d(TAG, line);
        }
    }

    private static void write(String line) {
        if (enabled) {
            Logger.d(TAG, line);
            return;
        }
        synchronized (sPending) {
            if (sPending.size() == MAX_PENDING) {
                sPending.remove(0);
            }
            sPending.add(line);
        }
    }
}
