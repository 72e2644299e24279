/*
 * Exposes drawable ids; field names are camel case while the resources use underscores, as in
 * aboutLogo for about_logo.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class DrawableIds {
    public static final int aboutLogo = R.drawable.about_logo;
    public static final int arrow_right = R.drawable.arrow_right;
    public static final int closeIcon = R.drawable.close_icon;
    public static final int shareIcon = R.drawable.share_icon;
}
