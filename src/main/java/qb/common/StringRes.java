/*
 * Aliases one string resource id from the app's R class.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class StringRes {
    public static final int menuItemLabel = R.string.menuItemLabel;
}
