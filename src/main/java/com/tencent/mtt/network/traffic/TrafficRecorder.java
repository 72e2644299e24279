/*
 * Reads TrafficStat once, at the moment the listener is set, and tells the listener then.
 */
package com.tencent.mtt.network.traffic;

import com.tencent.mtt.network.TrafficStat;

/**
 * Hands the counted traffic to its listener: on being set, the listener is told the bytes
 * counted since the traffic stat started, as a record of the app's host counted per byte.
 */
public class TrafficRecorder {

    public static void setListener(TrafficListener listener) {
        long bytes = TrafficStat.getBytesSinceInit();
        // Skips both -1 (unknown) and 0. The Math.min clamp keeps a count over the int range from
        // wrapping: 3,000,000,000 bytes is passed as 2,147,483,647.
        if (listener != null && bytes > 0) {
            listener.onTraffic("boot", (int) Math.min(bytes, Integer.MAX_VALUE), true, true, TrafficStat.getApkHost());
        }
    }
}
