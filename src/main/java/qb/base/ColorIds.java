/*
 * Exposes color resource ids from the generated R class under the resource names; these constants
 * hold ids, which must be resolved through Resources to get a color value.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class ColorIds {
    public static final int button_text_normal = R.color.button_text_normal;
    public static final int button_text_on_alert = R.color.button_text_on_alert;
    public static final int card_background = R.color.card_background;
    public static final int copyrightText = R.color.copyrightText;
    public static final int dialogMessage = R.color.dialogMessage;
    public static final int divider = R.color.divider;
    /**
     * These are three separate resources, one per junk level name; nothing here maps a level to a
     * color.
     */
    public static final int junk_level_high = R.color.junk_level_high;
    public static final int junk_level_normal = R.color.junk_level_normal;
    public static final int junk_level_severe = R.color.junk_level_severe;
    public static final int subtitle_text = R.color.subtitle_text;
    public static final int title_text = R.color.title_text;
}
