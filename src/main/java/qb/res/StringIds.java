/*
 * Aliases six string resource ids from the app's R class.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class StringIds {
    /**
     * R.string.appName is a resource apart from R.string.app_name, which qb.res.Strings.app_name
     * holds.
     */
    public static final int appName = R.string.appName;
    public static final int cancelText = R.string.cancelText;
    public static final int confirmText = R.string.confirmText;
    public static final int deleteText = R.string.deleteText;
    public static final int packageName = R.string.packageName;
    public static final int settingTitle = R.string.settingTitle;
}
