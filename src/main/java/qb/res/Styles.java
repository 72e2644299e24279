/*
 * Aliases two style resource ids from the app's R class, passed where Android takes a style id.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class Styles {
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int dialogTheme = R.style.dialogTheme;
}
