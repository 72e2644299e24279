/*
 * Aliases one string resource id from the app's R class for this package.
 */
package qb.public_market;

import com.zalrovia.openmaster.R;

public final class StringRes {
    public static final int all_imgs = R.string.all_imgs;
}
