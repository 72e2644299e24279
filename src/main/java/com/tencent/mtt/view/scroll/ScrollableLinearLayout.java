/*
 * Scrolls a vertical layout by hand from touch events. Each move shifts the scroll by the finger's
 * travel and clamps it to the content range, which can be widened by an over-scroll margin. When
 * the finger is released or the gesture is cancelled, the view snaps back to within the real
 * range. The content height is taken from the children's laid-out bottoms.
 */
package com.tencent.mtt.view.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * A vertical layout whose content, when taller than itself, scrolls with the finger while
 * scrolling is on; with over-scroll on it may be pulled a little past its ends.
 */
public class ScrollableLinearLayout extends QBLinearLayout {
    private boolean scrollEnabled = true;
    private boolean overScrollEnabled = true;
    /**
     * The finger's y from the last event, used to turn each move into a scroll step.
     */
    private float lastY;

    public ScrollableLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setOverScrollEnabled(boolean enabled) {
        this.overScrollEnabled = enabled;
        setOverScrollMode(enabled ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    /**
     * The lowest child bottom plus the bottom padding. For example, with children ending at 300
     * and 900 and a padding of 20, the result is 920.
     */
    private int contentHeight() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            bottom = Math.max(bottom, getChildAt(i).getBottom());
        }
        return bottom + getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true on down claims the gesture, so the later move and up events come
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Worked case: with a height of 800, the margin is 100; with 1200 of content, max
                // is 400. A finger moving up 50 px raises the scroll by 50, clamped to between
                // -100 and 500.
                int slack = overScrollEnabled ? getHeight() / 8 : 0;
                int max = Math.max(0, contentHeight() - getHeight());
                int y = getScrollY() + (int) (lastY - event.getY());
                scrollTo(0, Math.max(-slack, Math.min(max + slack, y)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Takes back any over-scroll: with max 400, a scroll of 480 returns to 400 and -60
                // returns to 0.
                scrollTo(0, Math.max(0, Math.min(Math.max(0, contentHeight() - getHeight()), getScrollY())));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
