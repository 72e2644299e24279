/*
 * Mixes resolved pixel sizes with raw resource ids. Height and margin come back as pixels, the
 * background and pressed colours as colour ids the caller resolves, and the text size in sp.
 */
package com.tencent.mtt.lightwindow;

import com.tencent.mtt.base.resource.ResourceUtils;

import qb.business.R;

/**
 * Sizes and colours of a light window's title bar.
 */
public class TitleBarStyle {

    public int getHeight() {
        return ResourceUtils.getDimenPixels(R.dimen.common_function_window_titlebar_height);
    }

    public int getBackgroundId() {
        return R.color.skin_center_title_bar_bg_color;
    }

    public int getBackButtonWidth() {
        // The back button is square, its width equal to the bar height.
        return getHeight();
    }

    public int getBackIconLeftMargin() {
        return ResourceUtils.dp2px(12);
    }

    public int getBackIconPressedColor() {
        return R.color.theme_common_color_a4;
    }

    // In sp, as TextView.setTextSize takes it.
    public int getTextSize() {
        return 17;
    }
}
