/*
 * Aliases R.string.cancel, the same id qb.res.Strings.cancel holds.
 */
package qb.library;

import com.zalrovia.openmaster.R;

public final class StringIds {
    public static final int cancel = R.string.cancel;
}
