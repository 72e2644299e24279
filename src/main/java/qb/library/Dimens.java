/*
 * Aliases four dimension resource ids from the app's R class; Resources.getDimension turns each
 * into a pixel value.
 */
package qb.library;

import com.zalrovia.openmaster.R;

public final class Dimens {
    public static final int menuTextSize = R.dimen.menuTextSize;
    public static final int textSizeLarge = R.dimen.textSizeLarge;
    public static final int textSizeMedium = R.dimen.textSizeMedium;
    public static final int textSizeSmall = R.dimen.textSizeSmall;
}
