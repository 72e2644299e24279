/*
 * Wraps a pager so that, at its first or last page, a drag past the end moves the whole pager with
 * the finger and springs it back on release. The frame only creates the pager and fills itself
 * with it. All the behaviour lives in DragOutViewPager.onTouchEvent, which keeps the finger's last
 * x and the accumulated overshoot between events. Each edge only works once its setter has enabled
 * it.
 */
package com.tencent.mtt.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that holds one pager; the pager can be let to follow the finger past its first or last
 * page and springs back when the finger lifts.
 */
public class ViewPagerLayout extends FrameLayout {
    private final DragOutViewPager viewPager;

    public ViewPagerLayout(Context context) {
        super(context);
        viewPager = new DragOutViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DragOutViewPager getViewPager() {
        return viewPager;
    }

    public static class DragOutViewPager extends ViewPager {
        private boolean leftDragOutEnabled;
        private boolean rightDragOutEnabled;
        /**
         * The finger's x at the previous event. Each move takes its step from it.
         */
        private float lastX;
        /**
         * Accumulated drag past an edge: above 0 past the first page, below 0 past the last, 0
         * when the pager is not dragged out.
         */
        private float dragOut;

        public DragOutViewPager(Context context) {
            super(context);
        }

        public void setLeftDragOutSizeEnabled(boolean enabled) {
            leftDragOutEnabled = enabled;
        }

        public void setRightDragOutSizeEnabled(boolean enabled) {
            rightDragOutEnabled = enabled;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // A drag that the pager takes from a page began there: its down never reaches onTouchEvent.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = ev.getX();
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    dragOut = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - lastX;
                    lastX = ev.getX();
                    PagerAdapter adapter = getAdapter();
                    // With no adapter the count is 0, so atLast is true (item 0 >= -1).
                    int count = adapter == null ? 0 : adapter.getCount();
                    boolean atFirst = getCurrentItem() == 0;
                    boolean atLast = getCurrentItem() >= count - 1;
                    // An overshoot only starts on a move that pushes outward from a resting state.
                    // Once started, every move feeds it, and the clamp stops it at 0 instead of
                    // crossing to the other side. Example: at page 0 the finger moves +40 then
                    // +40, so dragOut is 80 and the pager is shifted 40 px. A later move of -100
                    // gives max(0, -20) = 0, back at rest.
                    if (dragOut > 0 || (dragOut == 0 && dx > 0 && atFirst && leftDragOutEnabled)) {
                        dragOut = Math.max(0, dragOut + dx);
                        // The pager moves half as far as the finger, giving the stretch a
                        // resisting feel. Returning without calling super keeps the pager itself
                        // from scrolling while it is dragged out.
                        setTranslationX(dragOut / 2);
                        return true;
                    }
                    if (dragOut < 0 || (dragOut == 0 && dx < 0 && atLast && rightDragOutEnabled)) {
                        dragOut = Math.min(0, dragOut + dx);
                        setTranslationX(dragOut / 2);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragOut != 0) {
                        dragOut = 0;
                        animate().translationX(0).start();
                        // The release is still handed to the pager so its own drag tracking ends.
                        // The spring-back is the translation animation started just above.
                        super.onTouchEvent(ev);
                        return true;
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }
}
