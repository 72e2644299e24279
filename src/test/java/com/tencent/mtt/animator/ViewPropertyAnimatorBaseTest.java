/*
 * Builds a real view hierarchy in an activity, configures one fade through four separate animate
 * calls, then advances the main looper so the fade runs.
 */
package com.tencent.mtt.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.animation.BaseViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * animate gives one animator per view, so that what separate calls set up (as the item animator
 * does) runs as one animation: the view fades and the listener and end action hear its end.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPropertyAnimatorBaseTest {

    @Test
    public void callsOnOneViewMakeOneAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, 100, 100);
        activity.setContentView(root);
        final List<String> events = new ArrayList<>();

        // Two calls return the same instance, which is what lets the setup below, spread over
        // several calls, end up in one animation.
        assertSame(BaseViewAnimator.animate(view), BaseViewAnimator.animate(view));
        BaseViewAnimator.animate(view).alpha(0.0F);
        // Duration and end action go onto the same animator as the alpha above.
        BaseViewAnimator.animate(view).setDuration(150L).withEndAction(new Runnable() {
            @Override
            public void run() {
                events.add("end action");
            }
        });
        BaseViewAnimator.animate(view).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                events.add("end");
            }
        }).start();
        // 300 ms of looper time is twice the 150 ms duration, enough for the animation to end and
        // both callbacks to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(0.0F, view.getAlpha(), 0.0F);
        // The listener hears the end before the end action runs.
        assertEquals(List.of("end", "end action"), events);
    }
}
