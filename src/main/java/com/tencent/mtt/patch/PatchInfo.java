package com.tencent.mtt.patch;

import com.tencent.mtt.setting.SettingManager2;

/**
 * The patch the app holds, as kept in the settings under a key prefix: its version and md5.
 */
public class PatchInfo {
    public String version;
    public String md5;

    public static PatchInfo load(String prefix) {
        PatchInfo info = new PatchInfo();
        info.version = SettingManager2.getInstance().getString(prefix + "version", "");
        info.md5 = SettingManager2.getInstance().getString(prefix + "md5", "");
        return info;
    }

    @Override
    public String toString() {
        return "PatchInfo{version=" + version + ", md5=" + md5 + "}";
    }
}
