/*
 * Exposes the cancel and confirm string ids.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class Strings {
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
}
