/*
 * Reads the setting on every call, so a change counts at the next check without a restart.
 */
package com.tencent.mtt.browser.bra.addressbar;

import com.tencent.mtt.setting.SettingManager2;

/**
 * Whether the address bar carries the menu and message entries itself (the setting
 * "key_address_bar_enabled", off unless turned on).
 */
public class AddressBarConfig {

    public static boolean isEnabled() {
        return SettingManager2.getInstance().getBoolean("key_address_bar_enabled", false);
    }
}
