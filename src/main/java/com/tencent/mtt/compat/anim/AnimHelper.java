/*
 * Static helpers that each make a single call on the given View, for alpha, posting work or a
 * redraw on the next animation frame, and a visibility check. isHidden is the negation of
 * View.isShown. They keep no state.
 */
package com.tencent.mtt.compat.anim;

import android.view.View;

/**
 * View animation helpers: alpha, frame-timed posting and redrawing.
 */
public class AnimHelper
{
    public static void setAlpha(View view, float alpha)
    {
        view.setAlpha(alpha);
    }

    /**
     * Runs action on the view's next animation frame after delay milliseconds.
     */
    public static void postOnAnimationDelayed(View view, Runnable action, long delay)
    {
        view.postOnAnimationDelayed(action, delay);
    }

    public static void invalidateOnAnimation(View view)
    {
        view.postInvalidateOnAnimation();
    }

    /**
     * A view is hidden when it or one of its parents is not visible, or it is not in a window.
     */
    public static boolean isHidden(View view)
    {
        return !view.isShown();
    }
}
