/*
 * Lazily created singleton that writes to the push_click preferences file.
 */
package com.tencent.mtt.browser.push.service;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.multiproc.QBSharedPreferences;

/**
 * Keeps, per app, the last clicked push message and when it was clicked.
 */
public class PushClickRecorder {
    private static PushClickRecorder instance = null;

    public static synchronized PushClickRecorder getInstance() {
        if (instance == null) {
            instance = new PushClickRecorder();
        }
        return instance;
    }

    /**
     * Keys carry the app id, e.g. appId 12 writes msg_12 and time_12. A later click for the same
     * app overwrites both, and commit writes synchronously.
     */
    public void recordClick(int appId, int msgId) {
        QBSharedPreferences.getDirectSharedPreferences(ContextHolder.getAppContext(), "push_click", 0).edit()
                .putInt("msg_" + appId, msgId).putLong("time_" + appId, System.currentTimeMillis()).commit();
    }
}
