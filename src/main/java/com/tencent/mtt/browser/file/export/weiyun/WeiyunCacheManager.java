/*
 * A lazily created singleton whose only job is wiping the cached cloud disk records from the user
 * database.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.user.WeiyunCacheBean;

/**
 * The signed-in user's cloud disk records kept on the device.
 */
public class WeiyunCacheManager {

    private static WeiyunCacheManager instance;

    public static synchronized WeiyunCacheManager getInstance() {
        if (instance == null) {
            instance = new WeiyunCacheManager();
        }
        return instance;
    }

    /**
     * Drops the records, as when another user signs in.
     */
    public void clear() {
        // Deletes every row of the WeiyunCacheBean table through the user DAO session in one call.
        BrowserDbHelper.getUserDaoSession().getDao(WeiyunCacheBean.class).deleteAll();
    }
}
