/*
 * Keeps one lazily made instance holding a per-key byte total and the last app state it saw; every
 * method is synchronized. A state is logged only when it differs from the one before.
 */
package com.tencent.mtt.debug;

import com.tencent.mtt.log.core.Logger;

import java.util.HashMap;

/**
 * Debug statistics of the run: the bytes counted per traffic key, and the app's state changes.
 */
public class DebugStat {

    private static DebugStat sInstance = null;

    private final HashMap<String, Long> mTraffic = new HashMap<String, Long>();
    /**
     * Starts at -1, so the first state other than -1 is logged as "-1 -> state".
     */
    private int mAppState = -1;

    public static synchronized DebugStat getInstance() {
        if (sInstance == null) {
            sInstance = new DebugStat();
        }
        return sInstance;
    }

    public synchronized void recordTraffic(int count, String key) {
        Long total = mTraffic.get(key);
        // Adds to the running total: 100 then 50 under the same key gives 150, and a new key
        // starts from 0.
        mTraffic.put(key, (total == null ? 0 : total) + count);
    }

    public synchronized void recordAppState(int state) {
        // A repeated state is ignored and not logged.
        if (state != mAppState) {
            Logger.log("DebugStat", "app state " + mAppState + " -> " + state);
            mAppState = state;
        }
    }
}
