package com.tencent.mtt.patch;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

/**
 * How long after the start of the app's process a step came, as "N ms" with the process name.
 */
public class LoadTimer {
    public static String describe(Context context) {
        long ms = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        return ms + " ms of " + context.getApplicationInfo().processName;
    }
}
