/*
 * Checks the web page long-press menu against each kind of hit-test result. pressed() creates a
 * main activity, puts an AdBlockWebView into its content and fakes what the press hit.
 * WebPagePopupMenu reads that result: a link or a picture opens a LongClickPopupMenu dialog, and
 * text starts a selection at once. Menu items are found by their labels.
 */
package com.tencent.mtt.businesscenter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagePopupMenuTest {

    /**
     * Each call builds a new activity and web view; the hit-test result set here decides which
     * menu onContextMenuRequested builds.
     */
    private static AdBlockWebView pressed(int type, String extra) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdBlockWebView webView = new AdBlockWebView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(webView);
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        return webView;
    }

    /**
     * A long press on a link opens the menu of link items; "Copy link" copies the link.
     */
    @Test
    public void linkMenuShowsItsItemsAndCopiesTheLink() {
        AdBlockWebView webView = pressed(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.com/a");
        // True means the request was handled by showing the menu.
        assertTrue(new WebPagePopupMenu(webView, 0, null).onContextMenuRequested(webView));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof LongClickPopupMenu && menu.isShowing());
        View decor = menu.getWindow().getDecorView();
        assertNotNull(StartTest.findText(decor, "Open in new window"));
        assertNotNull(StartTest.findText(decor, "Open in background"));

        StartTest.findText(decor, "Copy link").performClick();
        // Clicking an item closes the menu as well as carrying out the action.
        assertFalse(menu.isShowing());
        // Read back through the clipboard service to confirm the copied text is the link.
        assertEquals("http://example.com/a", QBContext.getInstance().getService(IClipboardManager.class).getLastText());
    }

    @Test
    public void pictureMenuShowsThePictureItems() {
        AdBlockWebView webView = pressed(WebView.HitTestResult.IMAGE_TYPE, "http://example.com/p.png");
        assertTrue(new WebPagePopupMenu(webView, 0, null).onContextMenuRequested(webView));
        Dialog menu = ShadowDialog.getLatestDialog();
        View decor = menu.getWindow().getDecorView();
        for (String item : new String[] {"View picture", "Save picture", "Share picture", "Add picture to favourites"}) {
            assertNotNull(item, StartTest.findText(decor, item));
        }
        // Picture hits must not offer link items.
        assertNull(StartTest.findText(decor, "Copy link"));
        // Dismisses the menu the test opened.
        menu.dismiss();
    }

    /**
     * A press on the page's text has only the selection to offer, so the selection starts at once
     * with no menu; after release a press opens nothing.
     */
    @Test
    public void textPressSelectsAtOnceAndReleasedMenuOpensNothing() {
        AdBlockWebView webView = pressed(WebView.HitTestResult.UNKNOWN_TYPE, null);
        WebPagePopupMenu popup = new WebPagePopupMenu(webView, 0, null);
        // Returns false and shows no dialog, because selection is the only option for text.
        assertFalse(popup.onContextMenuRequested(webView));
        assertNull(ShadowDialog.getLatestDialog());
        // Draining the looper runs the selection JavaScript that was posted; the last script
        // evaluated uses caretRangeFromPoint.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("caretRangeFromPoint"));

        // After release the popup must ignore further presses and return false.
        popup.release();
        assertFalse(popup.onContextMenuRequested(webView));
    }
}
