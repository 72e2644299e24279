/*
 * Exposes dimension resource ids for item margins, text sizes and image-to-text spacing; each is
 * an id to resolve through Resources, which gives the size in pixels for the current screen
 * density.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class DimenIds {
    public static final int image_text_distance = R.dimen.image_text_distance;
    public static final int item_margin_end = R.dimen.item_margin_end;
    public static final int item_margin_start = R.dimen.item_margin_start;
    public static final int textSizeLarge = R.dimen.textSizeLarge;
    public static final int textSizeMedium = R.dimen.textSizeMedium;
    public static final int textSizeSmall = R.dimen.textSizeSmall;
    public static final int textsize_icon_label = R.dimen.textsize_icon_label;
}
