/*
 * Aliases two colour resource ids; resolve them with getColor before using them as ARGB.
 */
package qb.library;

import com.zalrovia.openmaster.R;

public final class ColorIds {
    public static final int buttonText = R.color.buttonText;
    public static final int buttonTextPressed = R.color.buttonTextPressed;
}
