/*
 * Robolectric tests for the card pages, opened in MttFunctionActivity with a KEY_URL extra. open
 * builds the activity for a URL; find collects the views of one type from a tree; textView finds a
 * TextView by its exact text. The status test clicks through to verification and reads the next
 * started intent. The verify test types numbers into the first EditText, clicks the first
 * CountdownButton, and reads the latest toast and the button's state.
 */
package com.tencent.mtt.external.tencentsim.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimCardPagesTest {

    private static MttFunctionActivity open(String url) {
        // The URL extra is the only input, and it alone picks which page the activity shows.
        Intent intent = new Intent().putExtra(MttFunctionActivity.KEY_URL, url);
        return Robolectric.buildActivity(MttFunctionActivity.class, intent).setup().get();
    }

    /**
     * Collects matches parent before children, in depth-first order, so get(0) below is the first
     * match met in that walk.
     */
    private static <T extends View> void find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static TextView textView(MttFunctionActivity page, String text) {
        List<TextView> views = new ArrayList<>();
        find(page.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        // Throws rather than returning null, so a missing text fails with that text named in the
        // error.
        throw new AssertionError("no " + text);
    }

    /**
     * qb://tencentsim/status opens, through the module table's page extension, the card state:
     * the stand-in finds no card, so the page offers the verification, which opens its page.
     */
    @Test
    public void statusPageSaysNoCardAndLeadsToVerification() {
        MttFunctionActivity page = open("qb://tencentsim/status");
        assertFalse(page.isFinishing());
        // The call acts as the assertion: it throws if no such text is shown.
        textView(page, "No carrier card was found on this phone.");
        textView(page, "Verify phone number").performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        // The click starts a new MttFunctionActivity whose KEY_URL names the verification page.
        assertEquals("qb://tencentsim/verify", started.getStringExtra(MttFunctionActivity.KEY_URL));
    }

    /**
     * A number that is not 11 digits is refused; a good one is not verified by the stand-in, so
     * the code button does not start counting down.
     */
    @Test
    public void verificationRefusesBadNumbersAndFailsWithoutTheCarrier() {
        Robolectric.buildActivity(MainActivity.class).setup();
        MttFunctionActivity page = open("qb://tencentsim/verify");
        List<CountdownButton> buttons = new ArrayList<>();
        find(page.getWindow().getDecorView(), CountdownButton.class, buttons);
        CountdownButton codeButton = buttons.get(0);
        List<android.widget.EditText> inputs = new ArrayList<>();
        find(page.getWindow().getDecorView(), android.widget.EditText.class, inputs);

        // Five digits fail the length rule, so the latest toast is the length message.
        inputs.get(0).setText("12345");
        codeButton.performClick();
        assertEquals("Enter an 11-digit phone number", ShadowToast.getTextOfLatestToast());

        // Eleven digits pass the length rule; the request then fails, and the toast says so.
        inputs.get(0).setText("13800000000");
        codeButton.performClick();
        assertEquals("The number could not be verified", ShadowToast.getTextOfLatestToast());
        // The button stays enabled and keeps its original label, which shows the countdown never
        // started.
        assertTrue(codeButton.isEnabled());
        assertEquals("Get code", codeButton.getText().toString());
    }
}
