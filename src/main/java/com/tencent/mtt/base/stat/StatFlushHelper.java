/*
 * flushAll calls StatManager's save with false. It then sends the user action report and the
 * common WUP statistics through WupStatUploader. The class keeps no state.
 */
package com.tencent.mtt.base.stat;

/**
 * Sends what the statistics hold: the stat service saves and uploads its beacon data, and the
 * WUP statistics go to the WUP server.
 */
public class StatFlushHelper {
    private static final StatFlushHelper sInstance = new StatFlushHelper();

    public static StatFlushHelper getInstance() {
        return sInstance;
    }

    public void flushAll() {
        StatManager.getInstance().save(false);
        WupStatUploader.getInstance().uploadWupStatData(false, true);
    }
}
