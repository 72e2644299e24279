/*
 * Aliases one colour resource id from the app's R class under its R name.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class ThemeColors {
    public static final int new_theme_text_color_a1 = R.color.new_theme_text_color_a1;
}
