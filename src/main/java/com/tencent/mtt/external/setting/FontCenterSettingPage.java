/*
 * Shows the current web font name in a disabled row, above a row that resets to the system font.
 * refresh reads the font name from FontManager and is run after building and after each reset, so
 * the shown name always follows the manager.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.base.font.FontManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.view.setting.SettingItemView;

import qb.basebusiness.R;

/**
 * The font chosen for web pages, and a row that goes back to the system font.
 */
final class FontCenterSettingPage extends SettingItemPage {

    private final SettingItemView fontItem;

    public FontCenterSettingPage(Context context) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        fontItem = new SettingItemView(context, 100, itemStyle);
        // Disabled because this row only displays the name and does nothing when tapped.
        fontItem.setEnabled(false);
        addView(fontItem);

        SettingItemView restoreItem = new SettingItemView(context, 102, itemStyle);
        restoreItem.setMainText(ResourceUtils.getString(R.string.setting_restore_default));
        restoreItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FontManager.getInstance().resetFont();
                // Reads the name again so the row reflects the reset at once.
                refresh();
            }
        });
        addView(restoreItem);
        refresh();
    }

    @Override
    public void refresh() {
        String name = FontManager.getInstance().getFontName();
        // A null or empty name means no custom font, so the system font label is shown.
        fontItem.setMainText(TextUtils.isEmpty(name) ? ResourceUtils.getString(R.string.setting_font_system) : name);
        super.refresh();
    }
}
