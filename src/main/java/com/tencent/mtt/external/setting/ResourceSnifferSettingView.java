/*
 * Setting page with one switch stored in SettingManager2 and a description below it.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;

import qb.basebusiness.R;

/**
 * Whether pages are searched for videos and music, kept as "key_resource_sniffer" (on unless set).
 */
final class ResourceSnifferSettingView extends SettingItemPage {

    public ResourceSnifferSettingView(Context context) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        addSwitchItem(SettingManager2.getInstance(), ResourceUtils.getString(R.string.setting_resource_sniffer_switch), "key_resource_sniffer", true);
        addDescription(R.string.setting_resource_sniffer_hover_btn_desc);
    }
}
