/*
 * Holds colour resource ids as constants, with 0 meaning none and several names sharing one id. An
 * instance is bound to one view. applyTheme looks the default background colour up on each call,
 * sets it as that view's background and invalidates the view.
 */
package com.tencent.mtt.view.common;

import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.zalrovia.openmaster.R;

public final class ThemeColors {
    public static final int NONE = 0;
    public static final int NONE_ID = 0;
    public static final int NO_COLOR = 0;
    public static final int DEFAULT_BG = R.color.theme_default_background;
    public static final int DEFAULT_BACKGROUND = R.color.theme_default_background;
    public static final int DEFAULT_BACKGROUND_ID = R.color.theme_default_background;
    public static final int DEFAULT_COLOR = R.color.theme_default_color;
    public static final int textDisabled = R.color.theme_disabled_color;
    public static final int DISABLED_COLOR_ID = R.color.theme_disabled_color;
    public static final int new_theme_text_color_a1 = R.color.new_theme_text_color_a1;

    private final View view;

    /**
     * The theme colours of view, which applyTheme paints it in.
     */
    public ThemeColors(View view) {
        this.view = view;
    }

    public void applyTheme() {
        view.setBackgroundColor(ResourceUtils.getColor(DEFAULT_BACKGROUND));
        view.invalidate();
    }
}
