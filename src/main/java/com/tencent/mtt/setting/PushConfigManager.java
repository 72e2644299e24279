package com.tencent.mtt.setting;

import android.content.Context;

/**
 * The push settings that the server's configuration sets (such as the "URLCopy" mode).
 */
public class PushConfigManager extends SettingBase {
    private static PushConfigManager sInstance = null;

    PushConfigManager() {
        super("push_config", Context.MODE_PRIVATE);
    }

    public static synchronized PushConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushConfigManager();
        }
        return sInstance;
    }
}
