package com.tencent.mtt.setting;

import android.content.Context;
import android.content.res.Configuration;

import com.tencent.mtt.ContextHolder;

/**
 * The file module's own settings, kept in the "app_settings_qb" preferences.
 */
public class AppSettings extends SettingBase {

    private static AppSettings sInstance = null;

    /**
     * A switch the user has set on or off, or UNSET while the stored value is to be read again.
     */
    public enum SwitchState {
        UNSET, ON, OFF
    }

    public SwitchState fullScreenState = SwitchState.UNSET;

    AppSettings() {
        super("app_settings_qb", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettings();
        }
        return sInstance;
    }

    public boolean isFullScreen() {
        if (fullScreenState == SwitchState.UNSET) {
            fullScreenState = getBoolean("key_full_screen", false) ? SwitchState.ON : SwitchState.OFF;
        }
        return fullScreenState == SwitchState.ON;
    }

    /**
     * A tablet (at least 600dp on its short side) gets the tablet menu.
     */
    public boolean isSkinMode() {
        Configuration config = ContextHolder.getAppContext().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }

    /**
     * A tablet whose screen is near square (long side under 1.5 times the short side).
     */
    public boolean isPadSquare() {
        Configuration config = ContextHolder.getAppContext().getResources().getConfiguration();
        int shortSide = Math.min(config.screenWidthDp, config.screenHeightDp);
        int longSide = Math.max(config.screenWidthDp, config.screenHeightDp);
        return isSkinMode() && longSide * 2 < shortSide * 3;
    }
}
