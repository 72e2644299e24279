/*
 * Times named steps by storing a start time under a key built from category and tag, then removing
 * it in end and logging the difference. The key map is static and shared by all threads, so every
 * access to it holds its lock.
 */
package com.tencent.mtt.costtimelite;

import android.os.SystemClock;

import com.tencent.mtt.log.api.Logger;

import java.util.HashMap;

/**
 * Light timing of named steps within a category (the boot): start marks a step, end logs how
 * long it took.
 */
public class CostTimeLite {
    /**
     * Keys are category + "/" + tag; calling start again with the same key replaces the earlier
     * start time.
     */
    private static final HashMap<String, Long> sStarts = new HashMap<String, Long>();

    public static void start(String category, String tag) {
        synchronized (sStarts) {
            // elapsedRealtime keeps counting while the device sleeps and is not changed by setting
            // the wall clock.
            sStarts.put(category + "/" + tag, SystemClock.elapsedRealtime());
        }
    }

    public static void end(String category, String tag) {
        Long start;
        synchronized (sStarts) {
            // Removed, so a second end with the same key, or an end with no start, logs nothing.
            start = sStarts.remove(category + "/" + tag);
        }
        if (start != null) {
            // Logged outside the lock; with a start at 1000 and an end at 1350 the line reads "...
            // 350ms".
            Logger.d("CostTimeLite", category + " " + tag + " " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
