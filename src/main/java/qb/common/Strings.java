/*
 * Aliases string resource ids from the app's R class for qb.common; each value is an id to pass to
 * getString or a view's setText, not the text itself.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class Strings {
    public static final int applyButtonDescription = R.string.applyButtonDescription;
    public static final int applyButtonText = R.string.applyButtonText;
    public static final int backButtonDescription = R.string.backButtonDescription;
    public static final int backDescription = R.string.backDescription;
    /**
     * Same id as qb.res.Strings.cancel and qb.library.StringIds.cancel, so all three show one
     * string.
     */
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int copied_toast = R.string.copied_toast;
    public static final int copy_label = R.string.copy_label;
    public static final int dialogButtonText = R.string.dialogButtonText;
    public static final int edit_label = R.string.edit_label;
    public static final int ok = R.string.ok;
    public static final int wifi_prompt_message = R.string.wifi_prompt_message;
}
