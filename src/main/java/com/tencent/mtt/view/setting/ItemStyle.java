/*
 * Holds the sizes, colour ids and title gravity of one setting row, filled from app resources by
 * create. The named factories are aliases of it, and createButtonStyle changes the colours and
 * centres the title. Rows call copy, so later edits to a shared style never reach rows already
 * built.
 */
package com.tencent.mtt.view.setting;

import android.view.Gravity;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.zalrovia.openmaster.R;

/**
 * How a setting row looks: its height, the title's size and colours, the secondary text's size and
 * colour, and the row's background colours. A row copies the style it is given, so a page can
 * share one style among its rows.
 */
public class ItemStyle {

    public int height;
    public int textSize;
    public int subTextSize;
    public int normalColorId;
    public int pressedColorId;
    /**
     * This is a resolved colour, not an id. SettingItemView uses it only when normalColorId is 0.
     */
    public int normalColor;
    public int subTextColorId;
    public int backgroundColorId;
    public int pressedBackgroundColorId;
    public int titleGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    /**
     * Reads dimensions and colours from resources on every call, so each call returns a new style
     * that callers may change.
     */
    public static ItemStyle create() {
        ItemStyle style = new ItemStyle();
        style.height = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_height);
        style.textSize = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_text_size);
        style.subTextSize = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_sub_text_size);
        style.normalColorId = R.color.setting_item_title_text;
        style.pressedColorId = R.color.setting_item_title_text;
        style.normalColor = ResourceUtils.getColor(R.color.setting_item_title_text);
        style.subTextColorId = R.color.setting_item_sub_text;
        style.backgroundColorId = R.color.setting_item_background;
        style.pressedBackgroundColorId = R.color.setting_item_background_pressed;
        return style;
    }

    /**
     * This one and the next three return exactly what create returns.
     */
    public static ItemStyle defaultStyle() {
        return create();
    }

    public static ItemStyle newStyle() {
        return create();
    }

    public static ItemStyle standard() {
        return create();
    }

    public static ItemStyle getSwitchStyle() {
        return create();
    }

    /**
     * A row that acts as a button: its title is centred and drawn in the button colour.
     */
    public static ItemStyle createButtonStyle() {
        ItemStyle style = create();
        style.normalColorId = R.color.setting_item_button_text;
        // Unlike the default style, the pressed title colour differs from the normal one, so a tap
        // is visible.
        style.pressedColorId = R.color.setting_item_title_text_pressed;
        style.normalColor = ResourceUtils.getColor(R.color.setting_item_button_text);
        style.titleGravity = Gravity.CENTER;
        return style;
    }

    /**
     * This copies every field one by one, so a field added to the class must also be added here or
     * copies will lose it.
     */
    public ItemStyle copy() {
        ItemStyle style = new ItemStyle();
        style.height = height;
        style.textSize = textSize;
        style.subTextSize = subTextSize;
        style.normalColorId = normalColorId;
        style.pressedColorId = pressedColorId;
        style.normalColor = normalColor;
        style.subTextColorId = subTextColorId;
        style.backgroundColorId = backgroundColorId;
        style.pressedBackgroundColorId = pressedBackgroundColorId;
        style.titleGravity = titleGravity;
        return style;
    }
}
