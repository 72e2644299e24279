/*
 * Exposes color resource ids for links, buttons, text and theme items. buttonBackground and
 * pageBackground hold the same ids as qb.base.ColorRes.buttonBackground and
 * qb.base.Colors.pageBackground, so changing one of those resources changes every class that uses
 * it.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class ColorIds {
    public static final int DANGER_LINK = R.color.DANGER_LINK;
    public static final int SAFE_LINK = R.color.SAFE_LINK;
    public static final int buttonBackground = R.color.buttonBackground;
    public static final int buttonText = R.color.buttonText;
    public static final int contentBackground = R.color.contentBackground;
    public static final int linkText = R.color.linkText;
    public static final int pageBackground = R.color.pageBackground;
    public static final int textPrimary = R.color.textPrimary;
    public static final int textSecondary = R.color.textSecondary;
    public static final int theme_divider_line = R.color.theme_divider_line;
    public static final int theme_item_bg_pressed = R.color.theme_item_bg_pressed;
    public static final int theme_item_text_checked = R.color.theme_item_text_checked;
}
