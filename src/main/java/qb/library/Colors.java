/*
 * Aliases three colour resource ids from the app's R class; each is an id that getColor turns into
 * an ARGB value.
 */
package qb.library;

import com.zalrovia.openmaster.R;

public final class Colors {
    public static final int panelBackground = R.color.panelBackground;
    public static final int primary = R.color.primary;
    public static final int primaryPressed = R.color.primaryPressed;
}
