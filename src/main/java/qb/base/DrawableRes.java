/*
 * Exposes the close icon id, the same one as DrawableIds.closeIcon.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class DrawableRes {
    public static final int closeIcon = R.drawable.close_icon;
}
