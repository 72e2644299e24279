/*
 * Aliases one boolean resource id; Resources.getBoolean reads its configured value.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class BoolIds {
    public static final int hideAiScan = R.bool.hideAiScan;
}
