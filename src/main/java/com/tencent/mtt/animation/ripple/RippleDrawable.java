/*
 * Builds press feedback for a view from one colour, wrapping the view's existing background in a
 * platform ripple or in a state list.
 */
package com.tencent.mtt.animation.ripple;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * The touch feedback of a view in a colour (ARGB): a ripple where the system has ripples, else
 * the colour while the view is pressed.
 */
public class RippleDrawable {
    private final int color;

    public RippleDrawable(int color) {
        this.color = color;
    }

    /**
     * Puts the feedback under the view's background; an unbounded ripple spreads past the view.
     */
    public void attachToView(View view, boolean unbounded, boolean supportsRipple) {
        Drawable background = view.getBackground();
        if (supportsRipple) {
            // Only the mask's opaque alpha matters; it limits where the ripple shows.
            Drawable mask = unbounded ? null : new ColorDrawable(0xFFFFFFFF);
            // The old background becomes the ripple's content, so it still draws beneath the
            // effect.
            view.setBackground(new android.graphics.drawable.RippleDrawable(ColorStateList.valueOf(color), background, mask));
        } else {
            StateListDrawable states = new StateListDrawable();
            // States match in the order added, so pressed comes first and the empty set, which
            // matches anything, is the fallback; without a background the unpressed view draws
            // nothing.
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
            if (background != null) {
                states.addState(new int[0], background);
            }
            view.setBackground(states);
        }
    }
}
