/*
 * Sends caught exceptions to the crash reporting library through a lazily created singleton.
 */
package com.tencent.mtt.external.rqd;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mtt.log.access.Logger;

/**
 * Reports exceptions that the app catches itself to the crash report service.
 */
public class RQDManager {
    private static volatile RQDManager instance = null;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static RQDManager getInstance() {
        if (instance == null) {
            synchronized (RQDManager.class) {
                if (instance == null) {
                    instance = new RQDManager();
                }
            }
        }
        return instance;
    }

    /**
     * message and extra only reach the debug log. The posted report carries just the throwable and
     * the thread.
     */
    public void reportException(Thread thread, Throwable e, String message, String extra) {
        Logger.d("RQDManager", "reportException " + message + (extra != null ? " " + extra : ""));
        CrashReport.postCatchedException(e, thread);
    }
}
