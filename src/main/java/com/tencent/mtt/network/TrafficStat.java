/*
 * Takes a snapshot of this uid's received plus sent bytes at init, and later reports the growth
 * since that snapshot. The snapshot, the host and the reads share static state behind one class
 * lock, so an init never interleaves with a read.
 */
package com.tencent.mtt.network;

import android.net.TrafficStats;
import android.os.Process;

/**
 * Counts the bytes the program moves from the moment of init: the boot's traffic.
 */
public class TrafficStat {

    /**
     * -1 until init runs, or when the counters were unsupported at init.
     */
    private static long sBase = -1;
    private static String sApkHost = null;

    /**
     * Starts counting; apkHost names the host of the counted traffic, null for the app itself.
     */
    public static synchronized void init(String apkHost) {
        sApkHost = apkHost;
        sBase = uidBytes();
    }

    /**
     * Bytes since init, or -1 when init has not run or the system does not count them.
     */
    public static synchronized long getBytesSinceInit() {
        long now = uidBytes();
        // For example, a base of 1000 and a current total of 5000 give 4000. A -1 on either side
        // gives -1 rather than a wrong difference.
        return sBase < 0 || now < 0 ? -1 : now - sBase;
    }

    public static synchronized String getApkHost() {
        return sApkHost;
    }

    private static long uidBytes() {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        // TrafficStats returns -1 for a counter it does not support. If either side is -1, the sum
        // is reported as -1, not as a partial total.
        return rx < 0 || tx < 0 ? -1 : rx + tx;
    }
}
