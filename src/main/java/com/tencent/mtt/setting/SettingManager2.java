/*
 * Reads and writes the general setting store, the private "settings" preferences file, through one
 * shared instance made on first use. Each getter supplies the default used while its key is
 * absent. Until a value is written, image auto-loading and video splash count as on, smart
 * loading, incognito and user-info pulling count as off, and the search mode is 0.
 */
package com.tencent.mtt.setting;

import android.content.Context;

public class SettingManager2 extends SettingBase {
    public static final String KEY_AUTO_LOAD_IMAGE = "setting_key_load_image";
    public static final String KEY_SMART_LOAD_IMAGE = "setting_key_smart_load_image";
    public static final String KEY_INCOGNITO = "setting_key_incognito";
    public static final String KEY_SEARCH_MODE = "setting_key_search_mode";
    public static final String KEY_VIDEO_SPLASH = "setting_key_video_splash";
    public static final String KEY_NEED_PULL_USER_INFO = "key_need_pull_user_info";

    private static SettingManager2 sInstance = null;

    SettingManager2() {
        super("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingManager2 getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager2();
        }
        return sInstance;
    }

    /**
     * True only when the key is stored and holds value. The default passed to getInt is value
     * itself, so without the contains check an absent key would always match. With 2 stored,
     * checkIntValue(key, 2) is true; with nothing stored it is false.
     */
    public boolean checkIntValue(String key, int value) {
        return contains(key) && getInt(key, value) == value;
    }

    /**
     * A value the server's configuration set (see the preference receivers).
     */
    public int getConfigInt(String key, int defValue) {
        return getInt(key, defValue);
    }

    /**
     * Same read as getConfigInt; both return defValue when the key is absent.
     */
    public int getInteger(String key, int defValue) {
        return getInt(key, defValue);
    }

    public boolean isAutoLoadImage() {
        return getBoolean(KEY_AUTO_LOAD_IMAGE, true);
    }

    public void setAutoLoadImage(boolean value) {
        setBoolean(KEY_AUTO_LOAD_IMAGE, value);
    }

    public boolean isSmartLoadImage() {
        return getBoolean(KEY_SMART_LOAD_IMAGE, false);
    }

    public void setSmartLoadImage(boolean value) {
        setBoolean(KEY_SMART_LOAD_IMAGE, value);
    }

    public boolean isIncognito() {
        return getBoolean(KEY_INCOGNITO, false);
    }

    /**
     * Same answer as isIncognito.
     */
    public boolean isIncognitoMode() {
        return isIncognito();
    }

    public int getSearchMode() {
        return getInt(KEY_SEARCH_MODE, 0);
    }

    public boolean isVideoSplashAllowed() {
        return getBoolean(KEY_VIDEO_SPLASH, true);
    }

    public boolean needPullUserInfo() {
        return getBoolean(KEY_NEED_PULL_USER_INFO, false);
    }
}
