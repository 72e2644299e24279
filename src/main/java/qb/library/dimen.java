/*
 * Aliases two dimension resource ids under their R field names.
 */
package qb.library;

import com.zalrovia.openmaster.R;

public final class dimen {
    public static final int item_text_margin = R.dimen.item_text_margin;
    public static final int text_size_tips = R.dimen.text_size_tips;
}
