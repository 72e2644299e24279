/*
 * Exposes color resource ids for text, items and backgrounds; pageBackground is the same id as
 * ColorIds.pageBackground in this package, so both constants follow one resource.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class Colors {
    public static final int descriptionText = R.color.descriptionText;
    public static final int dialog_message_color = R.color.dialog_message_color;
    public static final int dividerItemBg = R.color.dividerItemBg;
    public static final int input_text_color = R.color.input_text_color;
    public static final int itemBackground = R.color.itemBackground;
    public static final int pageBackground = R.color.pageBackground;
    public static final int pressedBackground = R.color.pressedBackground;
    public static final int textNormal = R.color.textNormal;
    public static final int titleText = R.color.titleText;
}
