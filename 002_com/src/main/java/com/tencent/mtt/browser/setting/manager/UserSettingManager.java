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
}
