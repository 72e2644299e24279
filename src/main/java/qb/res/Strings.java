/*
 * Aliases string resource ids for qb.res; pass each to getString or setText to get the text.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class Strings {
    public static final int agreementSwitch = R.string.agreementSwitch;
    public static final int app_name = R.string.app_name;
    /**
     * Same id as qb.library.StringIds.cancel and qb.common.Strings.cancel.
     */
    public static final int cancel = R.string.cancel;
    public static final int clear_all = R.string.clear_all;
    public static final int day_before_yesterday = R.string.day_before_yesterday;
    public static final int loading_dialog_text = R.string.loading_dialog_text;
    public static final int save = R.string.save;
    public static final int today = R.string.today;
    public static final int yesterday = R.string.yesterday;
}
