/*
 * Exposes the ids of the image enter and exit animations as constants read from the generated R
 * class.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class AnimRes {
    public static final int image_enter = R.anim.image_enter;
    public static final int image_exit = R.anim.image_exit;
}
