/*
 * Aliases two dimension resource ids from the app's R class for qb.theme.
 */
package qb.theme;

import com.zalrovia.openmaster.R;

public final class Dimens {
    public static final int text_size_count = R.dimen.text_size_count;
    public static final int text_size_title = R.dimen.text_size_title;
}
