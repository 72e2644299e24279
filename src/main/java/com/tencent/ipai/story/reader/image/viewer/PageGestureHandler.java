/*
 * Holds one ZoomImageView and turns gestures into calls on it: onDrag moves it, restore and
 * dismiss animate it, and the rest forward codes through onExtraEvent and onExtraChanged.
 */
package com.tencent.ipai.story.reader.image.viewer;

import android.view.MotionEvent;
import android.view.animation.Animation;

import com.tencent.ipai.story.reader.image.imageset.ui.ViewerEvent;

/**
 * The gestures of a picture page: a drag moves the picture with the finger and fades the page, a
 * drag let go too early springs back, a long enough one slides the picture out; taps, long presses,
 * the slide-out and the viewer's events go to the page.
 */
public class PageGestureHandler {
    /**
     * Payload per code: a tap sends the MotionEvent, a long press sends float[]{x, y}, and a
     * dismiss sends the page's url.
     */
    public static final int EXTRA_TAP = 1;
    public static final int EXTRA_LONG_PRESS = 2;
    public static final int EXTRA_DISMISS = 3;

    private final ZoomImageView view;

    public PageGestureHandler(ZoomImageView view) {
        this.view = view;
    }

    public void onTouchDown(MotionEvent event) {
        // Stops a spring-back or slide-out that is still running when a new touch begins.
        view.imageView.clearAnimation();
    }

    public void onDrag(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // Negated because GestureDetector's scroll distances point against the finger's movement,
        // so the negation makes the picture follow the finger.
        view.scrollBy(-distanceX, -distanceY);
        view.onOffsetChanged(view.getOffsetY());
    }

    public void restore(float dx, float dy) {
        // Scrolls back by minus the current offsets, so an X translation of 40 and a Y offset of
        // 300 scroll by -40 and -300. The reset is reported only when the animation ends.
        view.scrollByAnimated(-view.imageView.getTranslationX(), -view.getOffsetY(), new AnimationEnd() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.onOffsetChanged(view.getOffsetY());
                view.onReset();
            }
        });
    }

    public void dismiss(float distance) {
        view.scrollByAnimated(0, distance, new AnimationEnd() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Sent only after the slide ends, so the page closes with the picture already off
                // screen.
                view.onExtraEvent(EXTRA_DISMISS, view.getUrl());
            }
        });
    }

    /**
     * Only a page that shows a picture takes the long press.
     */
    public boolean onLongPress(ZoomImageView page, float x, float y) {
        if (page.getBitmap() == null) {
            return false;
        }
        page.onExtraEvent(EXTRA_LONG_PRESS, new float[]{x, y});
        return true;
    }

    public void onTap(ZoomImageView page, MotionEvent event) {
        page.onExtraEvent(EXTRA_TAP, event);
    }

    public void dispatchEvent(ViewerEvent event) {
        view.onExtraChanged(event.type, event.data);
    }

    /**
     * Leaves only onAnimationEnd to implement.
     */
    private abstract static class AnimationEnd implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
