/*
 * Persists per-library dex versions and dex-optimization flags in the settings store named
 * modules, through a lazily created singleton.
 */
package com.tencent.mtt.dex;

import com.tencent.mtt.setting.SettingBase;

public class ModuleSettings extends SettingBase {
    private static ModuleSettings mInstance = null;

    public static ModuleSettings getInstance() {
        if (mInstance == null) {
            synchronized (ModuleSettings.class) {
                if (mInstance == null) {
                    mInstance = new ModuleSettings();
                }
            }
        }
        return mInstance;
    }

    private ModuleSettings() {
        super("modules", 4, false, true);
    }

    public String getLastDexVersion(String libName) {
        // The key is the library name plus _ver; an unknown library reads as an empty string,
        // which differs from any non-empty expected version.
        String key = libName + "_ver";
        return getString(key, "");
    }

    public boolean haveDoDexOpt(){
        // The key includes the current QBDexVersion, so a new dex version starts as not done.
        return getBoolean("have_do_opt_"+DexVersionUtils.QBDexVersion, false);
    }

    public boolean isDoDexOpt() {
        return getBoolean("dexopting", false);
    }

    void setDexVersion(String libName, String value) {
        String key = libName + "_ver";
        setString(key, value);
    }

    public void setHaveDoDexOpt(boolean do_dex_opt) {
        setBoolean("have_do_opt_"+DexVersionUtils.QBDexVersion, do_dex_opt);
    }

    /**
     * Set to true by ModuleManager.preDexOpt before its loop and to false after it.
     */
    public void setIsDoDexOpt(boolean isDoDexOpt) {
        setBoolean("dexopting", isDoDexOpt);
    }
}
