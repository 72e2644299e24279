package com.tencent.mtt.browser.setting.manager;

import android.content.Context;

import com.tencent.mtt.setting.SettingBase;

/**
 * Settings of the user database, including the schema versions its DAO extensions booked.
 */
public class UserSettingManager extends SettingBase {
    private static UserSettingManager sInstance = null;

    UserSettingManager() {
        super("user_settings", Context.MODE_PRIVATE);
    }

    public static synchronized UserSettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserSettingManager();
        }
        return sInstance;
    }

    /**
     * Where downloads go: 0 the internal storage, 1 or 2 an external card.
     */
    public int getDownloadLocation() {
        return getInt("key_download_location", 0);
    }
}
