/*
 * Aliases two drawable ids from the app's R class for qb.res code.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class DrawableIds {
    public static final int qb_icon = R.drawable.qb_icon;
    public static final int qq_icon = R.drawable.qq_icon;
}
