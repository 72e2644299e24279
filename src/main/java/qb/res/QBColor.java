/*
 * Aliases three colour resource ids under upper-case names matching their R fields.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class QBColor {
    public static final int ICON_MASK = R.color.ICON_MASK;
    public static final int PRESSED_BG = R.color.PRESSED_BG;
    public static final int TIP_TEXT = R.color.TIP_TEXT;
}
