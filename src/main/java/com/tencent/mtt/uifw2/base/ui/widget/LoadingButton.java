/*
 * A button that spins a rotating copy of its image while loading. setLoadingDrawable wraps the
 * image and startLoading sets the loading flag. The animator runs only while the button is
 * attached to a window: attaching starts it if loading was asked for earlier, and detaching
 * cancels it and drops it, so the next attach makes a fresh one.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

/**
 * A button whose image turns round while something is loading.
 */
public class LoadingButton extends Button {

    /**
     * Only ImageLeftTextRight makes setLoadingDrawable place the wrapped image on the button; with
     * any other layout the wrapper is kept but not shown.
     */
    private final ButtonLayout layout;
    private RotateDrawable loadingDrawable;
    private ObjectAnimator animator;
    private boolean loading;

    public LoadingButton(Context context, ButtonLayout layout, boolean clickable) {
        super(context);
        this.layout = layout;
        setClickable(clickable);
    }

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = new RotateDrawable();
        loadingDrawable.setDrawable(drawable);
        // The wrapper maps the drawable's level range onto 0 to 360 degrees, so level 0 is upright
        // and level 10000 is one full turn.
        loadingDrawable.setFromDegrees(0);
        loadingDrawable.setToDegrees(360);
        if (layout == ButtonLayout.ImageLeftTextRight) {
            setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, null, null, null);
        }
    }

    /**
     * The image turns while the button is on screen.
     */
    public void startLoading() {
        loading = true;
        if (isAttachedToWindow()) {
            startAnimator();
        }
    }

    private void startAnimator() {
        // Without a drawable there is nothing to turn, and an existing animator means one is
        // already running, so repeated calls never stack animators.
        if (loadingDrawable == null || animator != null) {
            return;
        }
        // Animates the level property across its whole range, 0 to 10000, which is one turn per
        // second, repeated endlessly at constant speed.
        animator = ObjectAnimator.ofInt(loadingDrawable, "level", 0, 10000);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loading) {
            startAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The endless animator is cancelled before the view leaves the window, but loading stays
        // true, so onAttachedToWindow starts it again.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The size is in pixels: callers pass dimensions read with getDimensionPixelSize.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
