/*
 * Gathers colour resource ids from the app's R class for code in qb.res. Each field keeps the R
 * field's name and holds an id, not a colour, so callers resolve it through Resources.getColor or
 * ContextCompat.getColor before handing it to a paint or view; passing the raw id as an ARGB value
 * draws an arbitrary colour.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class Colors {
    public static final int accent = R.color.accent;
    public static final int banner_background = R.color.banner_background;
    /**
     * black and white are resource ids too, not Color.BLACK or Color.WHITE.
     */
    public static final int black = R.color.black;
    public static final int cardBackground = R.color.cardBackground;
    public static final int clean_button_text = R.color.clean_button_text;
    public static final int close_button_text = R.color.close_button_text;
    public static final int dialogTextColor = R.color.dialogTextColor;
    /**
     * divider, dividerBackground, dividerColor and divider_line are four separate resources;
     * changing one leaves the other three as they are.
     */
    public static final int divider = R.color.divider;
    public static final int dividerBackground = R.color.dividerBackground;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_line = R.color.divider_line;
    public static final int empty_text = R.color.empty_text;
    /**
     * The day and night footer colours are separate ids; nothing here picks between them, so the
     * caller chooses one.
     */
    public static final int footer_text_day = R.color.footer_text_day;
    public static final int footer_text_night = R.color.footer_text_night;
    public static final int interceptionTextColor = R.color.interceptionTextColor;
    public static final int list_background = R.color.list_background;
    public static final int list_item_info_text_color = R.color.list_item_info_text_color;
    public static final int list_item_title_text_color = R.color.list_item_title_text_color;
    public static final int loading_color = R.color.loading_color;
    public static final int loading_text = R.color.loading_text;
    public static final int message_card_background_color = R.color.message_card_background_color;
    public static final int message_card_content_color = R.color.message_card_content_color;
    public static final int message_card_title_color = R.color.message_card_title_color;
    public static final int negative_button_text = R.color.negative_button_text;
    public static final int page_bg = R.color.page_bg;
    public static final int positive_button_text = R.color.positive_button_text;
    /**
     * Same id as qb.res.ThemeColor.textDefault.
     */
    public static final int textDefault = R.color.textDefault;
    public static final int textNormal = R.color.textNormal;
    public static final int textOnButton = R.color.textOnButton;
    public static final int textPrimary = R.color.textPrimary;
    public static final int textSecondary = R.color.textSecondary;
    public static final int textTitle = R.color.textTitle;
    public static final int text_link = R.color.text_link;
    public static final int themeTextNormal = R.color.themeTextNormal;
    public static final int tip_text = R.color.tip_text;
    public static final int title_text = R.color.title_text;
    public static final int white = R.color.white;
    public static final int white_alpha80 = R.color.white_alpha80;
}
