/*
 * Adds whole-view moves to TouchImageView. translateBy shifts the translation at once,
 * animateTranslateBy slides the view over 200 ms and then makes the move stick, and
 * getContentHeight gives the shown picture's height.
 */
package com.tencent.ipai.story.reader.image.imageset.ui;

import android.content.Context;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.mtt.zoomimage.TouchImageView;

/**
 * A zoomable picture that can also be moved as a whole, at once or animated, as when it is dragged
 * down to close the viewer.
 */
public class DragImageView extends TouchImageView {

    public DragImageView(Context context) {
        super(context);
    }

    /**
     * The height of the picture as it is shown.
     */
    public int getContentHeight() {
        RectF rect = getDisplayRect();
        // A null display rect gives 0; otherwise the height is rounded, so 412.6 pixels gives 413.
        return rect == null ? 0 : Math.round(rect.height());
    }

    public void translateBy(float x, float y) {
        // Adds to the current translation instead of replacing it, so two calls of 10 move the
        // view 20.
        setTranslationX(getTranslationX() + x);
        setTranslationY(getTranslationY() + y);
    }

    public void animateTranslateBy(final float x, final float y, final Animation.AnimationListener listener) {
        // The offsets are relative to where the view sits now, and a TranslateAnimation only moves
        // the drawing, not the view's translation.
        TranslateAnimation animation = new TranslateAnimation(0, x, 0, y);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (listener != null) {
                    listener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Applied at the end so the view stays where the animation left it instead of
                // jumping back.
                translateBy(x, y);
                if (listener != null) {
                    listener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (listener != null) {
                    listener.onAnimationRepeat(a);
                }
            }
        });
        startAnimation(animation);
    }
}
