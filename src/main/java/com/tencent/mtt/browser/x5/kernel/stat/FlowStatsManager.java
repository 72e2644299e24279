/*
 * Keeps the app's network byte counts in persistent settings through one lazily created instance.
 * saveStats reads the received and sent totals for this process's uid and stores both only when
 * neither is negative, so the two stored values always come from the same reading.
 */
package com.tencent.mtt.browser.x5.kernel.stat;

import android.net.TrafficStats;
import android.os.Process;

import com.tencent.mtt.setting.AppSettings;

/**
 * The data the program has sent and received, kept across runs.
 */
public class FlowStatsManager {
    /**
     * Created by the first getInstance call; the synchronized getter keeps concurrent first calls
     * from making two instances.
     */
    private static FlowStatsManager instance;

    public static synchronized FlowStatsManager getInstance() {
        if (instance == null) {
            instance = new FlowStatsManager();
        }
        return instance;
    }

    /**
     * Stores the bytes received and sent so far by the program; the system answers -1 where it
     * does not count them, and then nothing is stored.
     */
    public void saveStats() {
        // Both counters are read for this process's own uid, so they are totals for the whole app,
        // not for one request.
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        if (rx >= 0 && tx >= 0) {
            AppSettings.getInstance().setLong("key_flow_rx_bytes", rx);
            AppSettings.getInstance().setLong("key_flow_tx_bytes", tx);
        }
    }
}
