/*
 * Aliases two drawable ids; CLOSE_ICON equals qb.res.Drawables.closeIcon.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class DrawableIds {
    public static final int CLOSE_ICON = R.drawable.close_icon;
    public static final int dialogBackground = R.drawable.dialog_background;
}
