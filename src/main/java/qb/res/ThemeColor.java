/*
 * Aliases R.color.textDefault, the same id as qb.res.Colors.textDefault.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class ThemeColor {
    public static final int textDefault = R.color.textDefault;
}
