/*
 * A SettingBase store named user_settings, held as one instance, with typed getters for the
 * download location and page turning. getFastPageMode combines two keys: the switch key_fast_page
 * and the type key_fast_page_type.
 */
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
    public int getDownloadSdcardType() {
        // Defaults to 0, the internal storage, when never set.
        return getInt("key_download_location", 0);
    }

    /**
     * How the page turns: 0 off, 1 by buttons on the page, 2 by the volume keys.
     */
    public int getFastPageType() {
        return getInt("key_fast_page_type", 0);
    }

    public void setFastPageType(int type) {
        setInt("key_fast_page_type", type);
    }

    /**
     * The page turn type while fast page is on ("key_fast_page"), else -1.
     */
    public int getFastPageMode() {
        // With the switch off the result is -1, whatever type is saved; with it on and type 2
        // saved, it is 2.
        return getBoolean("key_fast_page", false) ? getFastPageType() : -1;
    }
}
