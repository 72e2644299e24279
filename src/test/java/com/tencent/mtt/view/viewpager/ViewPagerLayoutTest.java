/*
 * Drags the pager of a ViewPagerLayout rightward from its first page with left drag-out enabled.
 * After the finger lifts, the pager must be idle and still on page 0. A page change listener
 * writes each scroll state into the field state, and the test reads it between touch events.
 */
package com.tencent.mtt.view.viewpager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerLayoutTest {

    /**
     * The last scroll state reported to the listener; it stays -1 until the first report.
     */
    private int state = -1;

    /** A page dragged past the first page and let go springs back, and the pager comes to rest. */
    @Test
    public void aDragOutPastTheFirstPageEndsIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPagerLayout layout = new ViewPagerLayout(activity);
        ViewPagerLayout.DragOutViewPager pager = layout.getViewPager();
        pager.setLeftDragOutSizeEnabled(true);
        // There are two pages. Each is a clickable blank View added to the container and used as
        // its own key, which isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setClickable(true);
                container.addView(page);
                return page;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int s) {
                state = s;
            }
        });
        activity.setContentView(layout);
        // The layout is measured and laid out by hand at 400 by 400, so the pager has a width to
        // scroll against before any touch arrives.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);

        // The finger moves right from x 100 to 350, a 250 pixel drag toward the space before page
        // 0 that only the drag-out can follow.
        touch(pager, MotionEvent.ACTION_DOWN, 0, 100);
        touch(pager, MotionEvent.ACTION_MOVE, 10, 150);
        touch(pager, MotionEvent.ACTION_MOVE, 20, 250);
        touch(pager, MotionEvent.ACTION_MOVE, 30, 350);
        assertEquals(ViewPager.SCROLL_STATE_DRAGGING, state);
        touch(pager, MotionEvent.ACTION_UP, 40, 350);
        // Once the finger lifts, the state must be idle at once, with no animation frames run in
        // between.
        assertEquals(ViewPager.SCROLL_STATE_IDLE, state);
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Sends one single-finger event at height 200 with down time 0. The event is recycled after
     * dispatch because obtain takes it from a pool.
     */
    private static void touch(View view, int action, long time, float x) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 200, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
