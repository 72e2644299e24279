/*
 * Lazily created single instance whose onDiskFull logs the event and forwards it to
 * DaoReporter.notifyDiskFull.
 */
package com.tencent.mtt.common.dao;

import com.tencent.basesupport.FLogger;
import com.tencent.mtt.common.dao.ext.DaoReporter;

/**
 * Told by the database users when storage ran full while they opened or wrote a database, and
 * passes that on to the DAO reporters.
 */
public class DBEnvManager {
    private static final String TAG = "DBEnvManager";
    private static DBEnvManager sInstance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DBEnvManager getInstance() {
        if (sInstance == null) {
            sInstance = new DBEnvManager();
        }
        return sInstance;
    }

    public void onDiskFull() {
        FLogger.d(TAG, "database storage is full");
        DaoReporter.notifyDiskFull("", "", null);
    }
}
