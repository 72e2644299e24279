/*
 * Exposes string resource ids for dialog buttons and sharing; shareFailed names a different
 * resource from StringRes.share_failed.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class StringIds {
    public static final int dialogCancel = R.string.dialogCancel;
    public static final int dialogConfirm = R.string.dialogConfirm;
    public static final int shareContent = R.string.shareContent;
    public static final int shareFailed = R.string.shareFailed;
    public static final int shareTitle = R.string.shareTitle;
    public static final int shareUrl = R.string.shareUrl;
}
