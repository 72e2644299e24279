/*
 * Keeps one start time in foregroundSince, where -1 means no measurement is running. onStartup and
 * a change to foreground start a measurement. Any non-foreground state ends the measurement and
 * sends the elapsed milliseconds, together with the state name, as one beacon event. onStartup
 * should run before the first background change, or that first period is not reported.
 */
package com.tencent.mtt.base.stat;

import android.os.SystemClock;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager.FunctionWindowState;

import java.util.HashMap;

/**
 * Reports how long the app stays in the foreground: the time runs from startup or from coming
 * back to the foreground, and is reported when the app goes to the background or finishes.
 */
public class AppStateReporter {
    private static final AppStateReporter sInstance = new AppStateReporter();

    private long foregroundSince = -1L;

    public static AppStateReporter getInstance() {
        return sInstance;
    }

    public synchronized void onStartup() {
        // elapsedRealtime counts time asleep too and does not move when the wall clock is changed.
        foregroundSince = SystemClock.elapsedRealtime();
    }

    public void onAppStateChanged(FunctionWindowState state) {
        long duration;
        synchronized (this) {
            if (state == FunctionWindowState.foreground) {
                foregroundSince = SystemClock.elapsedRealtime();
                return;
            }
            // A second non-foreground change with no foreground change in between is dropped, so
            // two background changes in a row report only once.
            if (foregroundSince < 0) {
                return;
            }
            duration = SystemClock.elapsedRealtime() - foregroundSince;
            foregroundSince = -1L;
        }
        // The report is built and sent after the monitor is released, so StatManager is never
        // called while the lock is held.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("state", state.name());
        params.put("duration", String.valueOf(duration));
        StatManager.getInstance().statWithBeacon("MTT_STAT_APP_STATE", params);
    }
}
