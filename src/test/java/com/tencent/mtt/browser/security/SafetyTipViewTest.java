/*
 * Shows SafetyTipView popups anchored on MainActivity's content view, then checks their text,
 * their close control, and the two cases where a tip is kept from showing: a host the user closed,
 * and a program dialog that is showing. show returns whether the tip went up, and that return
 * value is what each check reads. A closed host stays silenced for a new tip object with the same
 * url.
 */
package com.tencent.mtt.browser.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafetyTipViewTest {

    /**
     * A danger tip shows its text with the offer of the security app, which is not installed; once
     * the user closes it, no tip shows again for that host.
     */
    @Test
    public void dangerTipShowsAndClosingItSilencesTheHost() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View anchor = activity.findViewById(android.R.id.content);
        String url = "http://risky.example/app.apk";
        SafetyTipView tip = new SafetyTipView(activity, SafetyTipView.TipPageType.DANGER_PAGE_DEFAULT, 2, url, url);

        assertTrue(tip.show(anchor));
        assertTrue(tip.isShowing());
        View content = tip.getContentView();
        // The content text is the url followed by the danger wording.
        assertEquals(url + ". Download it with care", tip.contentText.getText().toString());
        // StartTest.findText searches the tip's view tree for the label of the security app offer.
        assertTrue(StartTest.findText(content, "Safe download") instanceof TextView);

        // Child 2 of contentLayout is taken as the close control, so a change in the order of its
        // children breaks this step.
        tip.contentLayout.getChildAt(2).performClick();
        assertFalse(tip.isShowing());
        SafetyTipView again = new SafetyTipView(activity, SafetyTipView.TipPageType.DANGER_PAGE_DEFAULT, 2, url, url);
        // The host is now silenced, so show returns false. dismiss is still called so nothing is
        // left open.
        assertFalse(again.show(anchor));
        again.dismiss();
    }

    /**
     * While a dialog of the program shows over a tip, no other tip shows; once it has gone, one can.
     */
    @Test
    public void tipsWaitWhileADialogShows() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View anchor = activity.findViewById(android.R.id.content);
        SafetyTipView tip = new SafetyTipView(activity, SafetyTipView.TipPageType.SAFE_PAGE, 1, "http://fine.example/", "http://fine.example/");
        assertTrue(tip.show(anchor));
        assertEquals("Safe: no risk found in this package", tip.contentText.getText().toString());

        // A plain BaseDialog is enough to block new tips while it shows.
        Dialog dialog = new BaseDialog(activity);
        dialog.show();
        SafetyTipView other = new SafetyTipView(activity, SafetyTipView.TipPageType.SHOP_PAGE, 4, "http://shop.example/", "http://shop.example/");
        assertFalse(other.show(anchor));
        dialog.dismiss();
        // Idles so work queued by the dismissal runs before the next show is tried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.show(anchor));
        other.dismiss();
        tip.dismiss();
    }
}
