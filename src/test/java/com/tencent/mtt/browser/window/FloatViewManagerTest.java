/*
 * Adds one visible and one hidden view to the singleton FloatViewManager and registers a listener
 * under key 1. The menu's visibility is then switched on and off. Because the manager is a
 * process-wide singleton, the test removes its views and listener at the end so the next test
 * starts clean.
 */
package com.tencent.mtt.browser.window;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerTest {

    /**
     * While the menu shows, the float views hide under it and the listeners are told; restoring
     * waits until the menu has gone, and a view the user had hidden stays hidden.
     */
    @Test
    public void floatViewsHideUnderTheMenuAndComeBackAfter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FloatViewManager manager = FloatViewManager.getInstance();
        View shown = new View(main);
        View hidden = new View(main);
        // Set to GONE before it is added, so the manager has to remember it was hidden and keep it
        // that way on restore.
        hidden.setVisibility(View.GONE);
        manager.addFloatView(shown, new FrameLayout.LayoutParams(10, 10));
        manager.addFloatView(hidden, new FrameLayout.LayoutParams(10, 10));
        final List<String> told = new ArrayList<>();
        // Key 1 is the handle that removeListener uses below.
        manager.addListener(1, () -> told.add("hidden"));

        // Showing the menu turns visible float views INVISIBLE, not GONE, and calls the listener
        // once.
        manager.setMenuVisibility(View.VISIBLE);
        assertEquals(View.INVISIBLE, shown.getVisibility());
        assertEquals(List.of("hidden"), told);
        // An early restore is ignored while the menu is still showing, so the view stays
        // invisible.
        manager.restoreFloatViews();
        assertEquals(View.INVISIBLE, shown.getVisibility());

        // Hiding the menu is what actually brings the views back; the view that was GONE
        // beforehand is left GONE.
        manager.setMenuVisibility(View.INVISIBLE);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, hidden.getVisibility());
        // Clean-up of the singleton's state; without it the views and listener would stay
        // registered for later tests.
        manager.removeListener(1);
        manager.removeFloatView(shown);
        manager.removeFloatView(hidden);
    }
}
