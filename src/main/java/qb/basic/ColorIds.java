/*
 * Exposes one page background color id, a resource separate from pageBackground in the other
 * classes.
 */
package qb.basic;

import com.zalrovia.openmaster.R;

public final class ColorIds {
    public static final int PAGE_BACKGROUND = R.color.PAGE_BACKGROUND;
}
