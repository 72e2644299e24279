/*
 * Follows the FunctionWindowManager singleton through two MainActivity instances driven by
 * Robolectric controllers. Listeners added first record application-level state changes and
 * per-activity lifecycle names. The test then starts, stops, restarts and destroys the activities
 * in a fixed order. It checks which activity the manager treats as current, main and top, and
 * checks the full sequence of application states.
 */
package com.tencent.mtt.base.functionwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunctionWindowManagerTest {

    /** The program's application registers the manager; it then follows the app's activities. */
    @Test
    public void followsTheProgramsActivitiesAndItsState() {
        FunctionWindowManager manager = FunctionWindowManager.getInstance();
        final List<FunctionWindowManager.FunctionWindowState> states = new ArrayList<>();
        final List<String> activityStates = new ArrayList<>();
        // Registered before any activity exists, so the first foreground state is recorded too.
        manager.addApplicationStateListener(states::add);
        manager.addActivityStateListener((activity, state) -> activityStates.add(state.name()));

        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(first.get(), manager.getCurrentActivity());
        assertEquals(FunctionWindowManager.FunctionWindowState.foreground, manager.getCurrentState());

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // The second activity is resumed before the first stops, so the app never leaves the
        // foreground and no state change is recorded here.
        first.pause().stop();
        assertSame(second.get(), manager.getCurrentActivity());
        assertSame(first.get(), manager.getMainActivity());
        assertSame(second.get(), manager.getTopActivity());
        assertEquals(FunctionWindowManager.FunctionWindowState.foreground, manager.getCurrentState());

        second.pause().stop();
        // With both activities stopped, the app is in the background.
        assertEquals(FunctionWindowManager.FunctionWindowState.background, manager.getCurrentState());
        assertFalse(manager.isResumed());

        // Cleared so that only the restart's own lifecycle steps are checked.
        activityStates.clear();
        first.restart().resume();
        assertEquals(List.of("onRestart", "onResume"), activityStates);
        assertSame(first.get(), manager.getCurrentActivity());

        second.destroy();
        first.pause().stop().destroy();
        // Once both are destroyed, the manager holds neither a current nor a main activity.
        assertNull(manager.getCurrentActivity());
        assertNull(manager.getMainActivity());
        // Application states are recorded only on change: foreground at the first start,
        // background once both stop, foreground at the restart, background after the last stop,
        // and finish once the last activity is destroyed.
        assertEquals(List.of(FunctionWindowManager.FunctionWindowState.foreground,
                FunctionWindowManager.FunctionWindowState.background,
                FunctionWindowManager.FunctionWindowState.foreground,
                FunctionWindowManager.FunctionWindowState.background,
                FunctionWindowManager.FunctionWindowState.finish), states);
    }
}
