/*
 * Lazily built singleton holding the latest JunkInfo; the field is volatile so a value written by
 * a scan thread is seen by UI threads without locking.
 */
package com.tencent.mtt.fileclean.data;

import android.content.Context;

import com.tencent.mtt.fileclean.bean.JunkInfo;

/**
 * Keeps the junk that the last scan found for the clean pages; null before the first scan.
 */
public class JunkDataManager {
    private static JunkDataManager instance;

    public volatile JunkInfo junkInfo;

    private JunkDataManager() {
    }

    public static synchronized JunkDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new JunkDataManager();
        }
        return instance;
    }
}
