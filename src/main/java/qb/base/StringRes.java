/*
 * Exposes string resource ids; cancel is the same R.string.cancel id that Strings.cancel holds,
 * while share_failed differs from StringIds.shareFailed.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class StringRes {
    public static final int cancel = R.string.cancel;
    public static final int delete = R.string.delete;
    public static final int image_save_failed = R.string.image_save_failed;
    public static final int productName = R.string.productName;
    public static final int share_failed = R.string.share_failed;
}
