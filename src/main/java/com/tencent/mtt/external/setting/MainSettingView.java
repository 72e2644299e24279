/*
 * Root setting page that adds one row per setting page. Each row pairs a title string with a
 * number given to addPageItem.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.view.common.ThemeColors;

import qb.basebusiness.R;

/**
 * The first page of the setting window: a row for each setting page, which opens it.
 */
final class MainSettingView extends SettingItemPage {

    public MainSettingView(Context context, Bundle args, PageStackWindow window) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        // Rows are added in the order of these calls; each number passes through to addPageItem as
        // it stands.
        addPageItem(ResourceUtils.getString(R.string.setting_font_set), 3);
        addPageItem(ResourceUtils.getString(R.string.setting_no_image), 69);
        addPageItem(ResourceUtils.getString(R.string.setting_fast_page), 26);
        addPageItem(ResourceUtils.getString(R.string.setting_float_window_introduce), 39);
        addPageItem(ResourceUtils.getString(R.string.setting_item_rotate_screen), 27);
        addPageItem(ResourceUtils.getString(R.string.setting_online_skin), 29);
        addPageItem(ResourceUtils.getString(R.string.setting_item_text_card), 35);
        addPageItem(ResourceUtils.getString(R.string.setting_home_title), 51);
        addPageItem(ResourceUtils.getString(R.string.setting_search_engine), 6);
        addPageItem(ResourceUtils.getString(R.string.setting_UA_title), 9);
        addPageItem(ResourceUtils.getString(R.string.setting_download_setting), 44);
        addPageItem(ResourceUtils.getString(R.string.setting_flow_manage), 7);
        addPageItem(ResourceUtils.getString(R.string.setting_push_title), 10);
        addPageItem(ResourceUtils.getString(R.string.setting_item_notification_text), 33);
        addPageItem(ResourceUtils.getString(R.string.setting_extend), 45);
        addPageItem(ResourceUtils.getString(R.string.setting_default_browser), 13);
        addPageItem(ResourceUtils.getString(R.string.setting_clear_title), 2);
        addPageItem(ResourceUtils.getString(R.string.setting_about), 5);
    }

    /**
     * Builds a new ThemeColors bound to this view on every call.
     */
    public ThemeColors getQBViewResourceManager() {
        return new ThemeColors(this);
    }
}
