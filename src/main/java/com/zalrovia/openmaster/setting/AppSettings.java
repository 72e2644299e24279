package com.zalrovia.openmaster.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in the "app_settings" preferences.
 */
public class AppSettings {

    protected final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public int getSavedVersion() {
        return prefs.getInt("saved_version", 0);
    }

    public void setSavedVersion(int version) {
        prefs.edit().putInt("saved_version", version).apply();
    }

    public boolean isPolicyAccepted() {
        return prefs.getBoolean("policy_accepted", false);
    }

    public void setPolicyAccepted(boolean accepted) {
        prefs.edit().putBoolean("policy_accepted", accepted).apply();
    }

    public int getLastTab() {
        return prefs.getInt("last_tab", 0);
    }

    public void setLastTab(int tab) {
        prefs.edit().putInt("last_tab", tab).apply();
    }

    /**
     * True while the update badge has not been seen yet.
     */
    public boolean isBadgeShown() {
        return prefs.getBoolean("badge_shown", true);
    }

    public void setBadgeShown(boolean shown) {
        prefs.edit().putBoolean("badge_shown", shown).apply();
    }

    public boolean isBackgroundRunEnabled() {
        return prefs.getBoolean("background_run", false);
    }

    public void setBackgroundRunEnabled(boolean enabled) {
        prefs.edit().putBoolean("background_run", enabled).apply();
    }

    public int getLatestVersionCode() {
        return prefs.getInt("latest_version_code", 0);
    }

    public void setLatestVersionCode(int versionCode) {
        prefs.edit().putInt("latest_version_code", versionCode).apply();
    }
}
