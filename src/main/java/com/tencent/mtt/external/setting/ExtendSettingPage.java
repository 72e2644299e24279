/*
 * Setting page that lists rows leading to further feature settings. Each row pairs a title string
 * with a number passed to addPageItem, and the rows are added in the order of these calls.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;

import qb.basebusiness.R;

/**
 * The further features' setting pages, a row each.
 */
final class ExtendSettingPage extends SettingItemPage {

    public ExtendSettingPage(Context context, Bundle args, PageStackWindow window) {
        super(context);
        // topSpacing comes from SettingItemPage and keeps this page's first row clear of the top.
        setPadding(0, topSpacing, 0, 0);
        addPageItem(ResourceUtils.getString(R.string.setting_voice_read_title), 62);
        addPageItem(ResourceUtils.getString(R.string.setting_dobby_explorer_tts_selection), 60);
        addPageItem(ResourceUtils.getString(R.string.translate_setting_title), 46);
        addPageItem(ResourceUtils.getString(R.string.setting_voice_assistant), 41);
        addPageItem(ResourceUtils.getString(R.string.setting_resource_sniffer_title), 66);
        addPageItem(ResourceUtils.getString(R.string.setting_pirate_novel_title), 65);
        addPageItem(ResourceUtils.getString(R.string.notification_goto_qqbrowser), 48);
        addPageItem(ResourceUtils.getString(R.string.setting_font_center), 67);
        addPageItem(ResourceUtils.getString(R.string.setting_switch_pad), 36);
        addPageItem(ResourceUtils.getString(R.string.setting_wifi_auto_update), 50);
    }
}
