/*
 * Setting page with an index selector for text size.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;

import qb.basebusiness.R;

/**
 * The size of text on pages, 0 (smallest) to 6, kept as "font_size" (2 unless set).
 */
final class FontSettingPage extends SettingItemPage {

    public FontSettingPage(Context context) {
        super(context);
        // The options come from a string array resource, and the stored value is the index into
        // it.
        addIndexSelector(SettingManager2.getInstance(), "font_size", 2,
                ResourceUtils.getStringArray(R.array.setting_font_size_options));
        addDescription(R.string.setting_font_size_tips);
    }
}
