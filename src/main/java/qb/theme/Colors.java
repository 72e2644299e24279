/*
 * Aliases four colour resource ids from the app's R class for qb.theme; resolve each through
 * getColor.
 */
package qb.theme;

import com.zalrovia.openmaster.R;

public final class Colors {
    public static final int item_background = R.color.item_background;
    public static final int text_label = R.color.text_label;
    public static final int text_secondary = R.color.text_secondary;
    public static final int text_title = R.color.text_title;
}
