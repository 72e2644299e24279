/*
 * Exposes dimension resource ids for text sizes; each holds an id to resolve through Resources,
 * not a size.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class DimenIds {
    public static final int copyrightTextSize = R.dimen.copyrightTextSize;
    public static final int dialogMessageSize = R.dimen.dialogMessageSize;
    public static final int frameRateTextSize = R.dimen.frameRateTextSize;
}
