/*
 * Exposes the app_name string id for code in this package.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class CommonStrings {
    public static final int app_name = R.string.app_name;
}
