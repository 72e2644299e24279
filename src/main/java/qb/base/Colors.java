/*
 * Exposes color resource ids for text and backgrounds. pageBackground is the same
 * R.color.pageBackground id found in the qb.common classes, so a change to that resource reaches
 * all of them.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class Colors {
    public static final int highlightText = R.color.highlightText;
    public static final int item_pressed_bg = R.color.item_pressed_bg;
    public static final int pageBackground = R.color.pageBackground;
    public static final int primaryText = R.color.primaryText;
    public static final int secondaryText = R.color.secondaryText;
    public static final int text_disabled = R.color.text_disabled;
    /**
     * highlightText and text_highlight name two different resources.
     */
    public static final int text_highlight = R.color.text_highlight;
    public static final int text_normal = R.color.text_normal;
    public static final int text_primary = R.color.text_primary;
    public static final int text_secondary = R.color.text_secondary;
    public static final int theme_color = R.color.theme_color;
}
