/*
 * Aliases two drawable ids from the app's R class under upper-case names.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class BubbleIcons {
    public static final int JUNK_LARGE = R.drawable.junk_large;
    public static final int JUNK_MEDIUM = R.drawable.junk_medium;
}
