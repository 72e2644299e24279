/*
 * Gives code in qb.common short names for dimension resource ids from the app's generated R class.
 * Each field holds the id itself, copied under the same name, so a caller still resolves it
 * through Resources, for example getDimensionPixelSize, to get a size in pixels.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class Dimens {
    /**
     * Names match the R.dimen entries one for one, mixing camelCase and snake_case as the
     * resources do.
     */
    public static final int buttonTextSize = R.dimen.buttonTextSize;
    public static final int content_text_size = R.dimen.content_text_size;
    public static final int dialog_message_text_size = R.dimen.dialog_message_text_size;
    public static final int iconRightMargin = R.dimen.iconRightMargin;
    public static final int input_max_height = R.dimen.input_max_height;
    public static final int input_panel_padding = R.dimen.input_panel_padding;
    public static final int input_spacing = R.dimen.input_spacing;
    public static final int itemSpacing = R.dimen.itemSpacing;
    public static final int listItemHeight = R.dimen.listItemHeight;
    public static final int listItemLeftPadding = R.dimen.listItemLeftPadding;
    public static final int listItemRightPadding = R.dimen.listItemRightPadding;
    public static final int listTextSize = R.dimen.listTextSize;
    public static final int loginIconSize = R.dimen.loginIconSize;
    public static final int select_arrow_gap = R.dimen.select_arrow_gap;
    public static final int textRightMargin = R.dimen.textRightMargin;
    public static final int titleTextSize = R.dimen.titleTextSize;
}
