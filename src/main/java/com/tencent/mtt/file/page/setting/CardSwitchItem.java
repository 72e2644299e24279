/*
 * A setting row view whose setOn only assigns the inherited switchOn field; nothing in this class
 * redraws the row or calls listeners.
 */
package com.tencent.mtt.file.page.setting;

import android.content.Context;

import com.tencent.mtt.view.setting.ItemStyle;
import com.tencent.mtt.view.setting.SettingItemView;

public class CardSwitchItem extends SettingItemView
{
    public CardSwitchItem(Context context, int nItemStyle, ItemStyle itemStyle) {
        super(context,nItemStyle,itemStyle);
    }

    public void setOn(boolean on)
    {
        switchOn = on;
    }
}
