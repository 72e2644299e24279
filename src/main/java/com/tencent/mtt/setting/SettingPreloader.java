/*
 * Creates the shared instances of three setting stores and asks each for its preferences, all in
 * one call; the preloader's own single instance exists from class loading.
 */
package com.tencent.mtt.setting;

/**
 * Loads the setting files ahead of their first reads, so later reads find them in memory.
 */
public class SettingPreloader {
    private static final SettingPreloader sInstance = new SettingPreloader();

    public static SettingPreloader getInstance() {
        return sInstance;
    }

    public void preload() {
        SettingManager.getInstance().getPreferences();
        SettingManager2.getInstance().getPreferences();
        AppSettings.getInstance().getPreferences();
    }
}
