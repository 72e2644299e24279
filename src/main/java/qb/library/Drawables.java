/*
 * Aliases two drawable ids; appLogo equals qb.res.Drawables.appLogo.
 */
package qb.library;

import com.zalrovia.openmaster.R;

public final class Drawables {
    public static final int appLogo = R.drawable.app_logo;
    public static final int progressBarBg = R.drawable.progress_bar_bg;
}
