/*
 * Setting page with two switches, and each switch is stored in a different settings manager.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.setting.SettingManager2;

import qb.basebusiness.R;

/**
 * Whether push messages are received at all ("push_global"), and the junk clean reminders
 * ("key_junk_enable_notify") that the junk push service reads.
 */
final class PushSettingPage extends SettingItemPage {

    public PushSettingPage(Context context) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        // In SettingManager, on unless set.
        addSwitchItem(SettingManager.getInstance(), ResourceUtils.getString(R.string.setting_push_overall_item_title),
                "push_global", true);
        // In SettingManager2, off unless set.
        addSwitchItem(SettingManager2.getInstance(),
                ResourceUtils.getString(R.string.setting_push_detail_junk_switch_title), "key_junk_enable_notify", false);
    }
}
