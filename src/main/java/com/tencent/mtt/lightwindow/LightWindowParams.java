/*
 * The title bar height comes from a TitleBarStyle this class owns. The icon mask is a colour
 * resource id, not a resolved colour.
 */
package com.tencent.mtt.lightwindow;

import qb.business.R;

/**
 * Sizes and colours of a light window's frame.
 */
public class LightWindowParams {
    private final TitleBarStyle titleBarStyle = new TitleBarStyle();

    public int getTitleBarHeight() {
        return titleBarStyle.getHeight();
    }

    public int getIconMaskColor() {
        return R.color.theme_common_color_a1;
    }
}
