/*
 * Covers the first start and the main screen's back handling, and holds findText, the view search
 * shared by other tests in this package. SplashActivity shows a privacy dialog before starting
 * anything. Agreeing starts MainActivity and is remembered, so a later splash goes straight on;
 * disagreeing finishes without starting anything. MainActivity asks for a second back press before
 * it finishes.
 */
package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Depth-first search for a TextView whose text equals the string exactly. It checks the view
     * itself first, then its children in order, and returns the first match or null. Visibility is
     * not checked, so hidden views match too.
     */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsPrivacyDialogAndAgreeOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Nothing is started while the dialog is waiting for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        findText(dialog.getWindow().getDecorView(), "Agree").performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After agreeing, the splash finishes itself as well as starting MainActivity.
        assertTrue(splash.isFinishing());

        // Accepted once: the next start goes straight on.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement is kept across activity instances within the test, so the second splash
        // starts MainActivity without an answer.
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheProgram() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "Disagree").performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Disagreeing also dismisses the dialog, not just the activity.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mainScreenShowsTabsAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets posted layout and tab setup run before the labels are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        assertNotNull(findText(root, "Categories"));
        assertNotNull(findText(root, "SD card"));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only warns with a toast. The second press comes at once, with no clock
        // advance, and finishes the activity.
        assertFalse(main.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
