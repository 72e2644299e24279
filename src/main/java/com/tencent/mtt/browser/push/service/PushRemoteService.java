/*
 * Platform service whose creation builds the PushManager singleton and whose destruction flushes
 * reports and then drops that singleton.
 */
package com.tencent.mtt.browser.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the push core while it is started.
 */
public class PushRemoteService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        PushManager.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public void onDestroy() {
        // The flush comes first, while the manager still exists.
        PushReportManager.getInstance().flushReports();
        PushManager.destroy();
        super.onDestroy();
    }
}
