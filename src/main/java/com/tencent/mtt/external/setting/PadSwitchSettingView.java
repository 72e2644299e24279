/*
 * Setting page with a layout-mode index selector stored in SettingManager.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager;

import qb.basebusiness.R;

/**
 * The layout asked for: 0 follows the screen size, 1 the phone layout, 2 the tablet layout.
 */
final class PadSwitchSettingView extends SettingItemPage {

    public PadSwitchSettingView(Context context, Bundle args) {
        super(context);
        // The stored index follows this option order; the default is 0, following the screen.
        addIndexSelector(SettingManager.getInstance(), "key_pad_layout", 0,
                ResourceUtils.getString(R.string.setting_pad_follow_screen),
                ResourceUtils.getString(R.string.setting_force_phone),
                ResourceUtils.getString(R.string.setting_force_pad));
    }
}
