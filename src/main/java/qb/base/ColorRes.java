/*
 * Exposes four color resource ids; buttonBackground holds the same id as
 * qb.common.ColorIds.buttonBackground.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class ColorRes {
    public static final int accent = R.color.accent;
    public static final int accentPressed = R.color.accentPressed;
    public static final int buttonBackground = R.color.buttonBackground;
    public static final int hintText = R.color.hintText;
}
