/*
 * Reads the channel choice from SettingManager and returns 0 when the key has never been set.
 */
package com.tencent.mtt.browser.push.sdk;

import com.tencent.mtt.setting.SettingManager;

/**
 * Which push channel the device uses: 0 the app's own, 1 MiPush.
 */
public class PushSdkConfig {
    static final String KEY_PUSH_TYPE = "push_sdk_type";

    public static int getPushType() {
        return SettingManager.getInstance().getInt(KEY_PUSH_TYPE, 0);
    }
}
