/*
 * Exposes two dimension resource ids for description text and item margins.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class Dimens {
    public static final int descTextSize = R.dimen.descTextSize;
    public static final int itemTopMargin = R.dimen.itemTopMargin;
}
