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
 * Whether selected text is offered a translation, kept as "key_translate_selection" (on unless set).
 */
final class TranslateSettingView extends SettingItemPage {

    public TranslateSettingView(Context context) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        addSwitchItem(SettingManager2.getInstance(), ResourceUtils.getString(R.string.setting_translate_switch), "key_translate_selection", true);
        addDescription(R.string.setting_translate_selection_description);
    }
}
