/*
 * Reads one boolean setting on every call, with false when the setting was never written.
 */
package com.tencent.mtt.browser.account.sdk;

import com.tencent.mtt.setting.SettingManager;

/**
 * Whether sign-in goes through the sign-in SDK's controller instead of the program's own sign-in
 * window; the setting key_account_sdk_login turns it on.
 */
public class SdkLoginSwitch {
    public static boolean isEnabled() {
        return SettingManager.getInstance().getBoolean("key_account_sdk_login", false);
    }
}
