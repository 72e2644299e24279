/*
 * Records a shown storage notice as one user-behaviour statistic under the given key.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.mtt.base.stat.StatManager;

/**
 * Storage page notices; each shown notice is counted under its user-behaviour key.
 */
public class StorageNotices {

    public static void markShown(String key) {
        StatManager.getInstance().userBehaviorStatistics(key);
    }
}
