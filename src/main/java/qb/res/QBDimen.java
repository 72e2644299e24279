/*
 * Aliases one dimension resource id under the same upper-case name as in R.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class QBDimen {
    public static final int TIP_TEXT_SIZE = R.dimen.TIP_TEXT_SIZE;
}
