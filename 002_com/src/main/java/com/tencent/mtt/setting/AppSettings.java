package com.tencent.mtt.setting;

import android.content.Context;

/**
 * The file module's own settings, kept in the "app_settings_qb" preferences.
 */
public class AppSettings extends SettingBase {

    private static AppSettings sInstance = null;

    AppSettings() {
        super("app_settings_qb", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettings();
        }
        return sInstance;
    }
}
