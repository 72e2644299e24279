package com.zalrovia.openmaster.settings;

import android.content.Context;

/**
 * The settings page's view of the app settings: the stored settings plus the launcher shortcut
 * switch.
 */
public class AppSettings extends com.zalrovia.openmaster.setting.AppSettings {

    public AppSettings(Context context) {
        super(context);
    }

    public boolean isShortcutInLauncherEnabled() {
        return prefs.getBoolean("shortcut_in_launcher", true);
    }

    public void setShortcutInLauncherEnabled(boolean enabled) {
        prefs.edit().putBoolean("shortcut_in_launcher", enabled).apply();
    }
}
