/*
 * One static value shared by the process; volatile so the long is read and written whole across
 * threads.
 */
package com.tencent.mtt.boot.browser;

/**
 * Values kept for the current run of the app.
 */
public class BootSettings {

    private static volatile long sLastJunkScanTime = 0;

    public static long getLastJunkScanTime() {
        return sLastJunkScanTime;
    }

    public static void setLastJunkScanTime(long time) {
        sLastJunkScanTime = time;
    }
}
