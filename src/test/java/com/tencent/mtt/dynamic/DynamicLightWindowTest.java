/*
 * Checks that IDynamicWindowService.openDynamicWindow starts LightBrowserWindow by intent, and
 * that the window loads the URL into its AdBlockWebView. It also checks that the window's
 * rightmost image button appears only after the page finishes, and that the button offers to
 * reopen the page in WebViewActivity. The helpers find and findText walk the view tree so the test
 * can reach views that have no ids.
 */
package com.tencent.mtt.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.browser.dynamic.IDynamicWindowService;
import com.tencent.mtt.lightwindow.framwork.LightBrowserWindow;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.uifw2.base.ui.widget.QBImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import qb.file.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class DynamicLightWindowTest {

    /**
     * Depth-first and pre-order, so a view comes before its children and results follow layout
     * order. It appends to out and returns that same list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * Returns the first TextView in tree order whose text has the same characters as the given
     * string, or null if there is none.
     */
    private static TextView findText(View view, String text) {
        for (TextView v : find(view, TextView.class, new ArrayList<TextView>())) {
            if (text.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    /** The dynamic window loads its page; once loaded, its right button offers the page to the browser. */
    @Test
    public void dynamicWindowLoadsPageThenOpensItInTheBrowser() {
        String url = "https://example.org/page.html";
        QBContext.getInstance().getService(IDynamicWindowService.class).openDynamicWindow(url);
        // The service starts the window with an intent rather than returning it, so the test reads
        // the intent Robolectric recorded and builds the activity from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LightBrowserWindow.class.getName(), intent.getComponent().getClassName());
        LightBrowserWindow window = Robolectric.buildActivity(LightBrowserWindow.class, intent).setup().get();
        View root = window.findViewById(android.R.id.content);

        // Only the first web view found is used.
        AdBlockWebView web = find(root, AdBlockWebView.class, new ArrayList<AdBlockWebView>()).get(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        List<QBImageView> buttons = find(root, QBImageView.class, new ArrayList<QBImageView>());
        // The right button is the last QBImageView in tree order, and it must start hidden.
        QBImageView right = buttons.get(buttons.size() - 1);
        assertEquals(View.GONE, right.getVisibility());

        // Calls the client's onPageFinished directly to stand in for a finished load, then idles
        // the main looper so UI work posted from it runs.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, right.getVisibility());

        right.performClick();
        // Clicking the button opens a popup, which Robolectric records as the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // opened from a folder: no "open in file manager" item
        assertNull(findText(popup.getContentView(), "Open in file manager"));
        findText(popup.getContentView(), "Open in browser").performClick();
        // Choosing the item finishes the light window and starts WebViewActivity with the page URL
        // as its data.
        assertTrue(window.isFinishing());
        Intent browser = shadowOf(window).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(url, browser.getDataString());
    }
}
