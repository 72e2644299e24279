/*
 * Setting page with a single switch stored in SettingManager2.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;

import qb.basebusiness.R;

/**
 * The home page's setting: whether the address bar carries the menu and message entries, read by
 * AddressBarConfig.
 */
final class HomeSettingPage extends SettingItemPage {

    public HomeSettingPage(Context context) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        // Off unless the key has been set.
        addSwitchItem(SettingManager2.getInstance(), ResourceUtils.getString(R.string.setting_home_address_bar),
                "key_address_bar_enabled", false);
    }
}
