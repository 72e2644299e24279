/*
 * Reads the public setting store, kept in the private "public_settings" preferences file, through
 * one shared instance made on first use. Full-screen mode is a stored flag that also decides the
 * status bar height, while pad mode comes from the current screen configuration rather than from a
 * stored value.
 */
package com.tencent.mtt.setting;

import android.content.Context;
import android.content.res.Configuration;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.DeviceUtils;

public class SettingManager extends SettingBase {
    public static final String KEY_FULL_SCREEN = "setting_key_full_screen";

    private static SettingManager sInstance = null;

    SettingManager() {
        super("public_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads asking at the same moment still share one instance.
     */
    public static synchronized SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }
        return sInstance;
    }

    public boolean isFullScreenMode() {
        return getBoolean(KEY_FULL_SCREEN, false);
    }

    /**
     * A screen whose smallest side is 600dp or more runs the pad layout.
     */
    public boolean isPadMode() {
        Configuration config = ContextHolder.getAppContext().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }

    public int getStatusBarHeight() {
        // Full screen counts as having no status bar (0 pixels); otherwise the height the system
        // reports is used.
        return isFullScreenMode() ? 0 : DeviceUtils.getStatusBarHeightFromSystem();
    }
}
