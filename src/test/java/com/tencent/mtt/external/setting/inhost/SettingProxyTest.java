/*
 * Robolectric tests for the settings window. One test loads "function/setting" from a running
 * MainActivity, captures the Intent that load starts, and builds MttFunctionActivity from it, then
 * checks that the window shows the settings title. The other test builds a PageStackWindow
 * straight from SettingProxy and drives its page stack through addPage, insertPage, addView and
 * onBackPressed. Both tests use showsText, a recursive search for visible text.
 */
package com.tencent.mtt.external.setting.inhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.functionwindow.WindowPage;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qb.res.StringIds;

@RunWith(RobolectricTestRunner.class)
public class SettingProxyTest {

    /** "function/setting" opens, through the extension the module table registers, the settings window. */
    @Test
    public void settingWindowOpensInItsHost() {
        // setup() takes the activity through create, start and resume, so the load() below runs
        // with a live activity whose started intents the shadow records.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("function/setting").load();
        // getNextStartedActivity removes the recorded intent from the shadow's queue and returns
        // it; if load() started nothing it returns null.
        Intent started = shadowOf(main).getNextStartedActivity();

        // Building the host from the captured intent is what creates the window, so the
        // isWindowShowing check depends on this step having run.
        MttFunctionActivity host = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        assertFalse(host.isFinishing());
        assertTrue(FunctionWindowManager.getInstance().isWindowShowing("function/setting"));
        // The search covers the whole content view, so the title may sit at any depth in it.
        assertTrue(showsText(host.findViewById(android.R.id.content), ResourceUtils.getString(StringIds.settingTitle)));
    }

    /**
     * Pages get their views in the order they were added, a page inserted later goes under the
     * others, the top page with a view is shown, and back leaves it for the one below.
     */
    @Test
    public void windowStacksItsPagesAndGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast holds only if createWindow returns a PageStackWindow for this URL.
        PageStackWindow window = (PageStackWindow) SettingProxy.getInstance().createWindow(main, "function/setting",
                new FunctionWindowParams("function/setting"));
        View download = new View(main);
        View home = new View(main);
        View about = new View(main);

        WindowPage.WindowPageInfo downloadInfo = new WindowPage.WindowPageInfo();
        downloadInfo.title = "Download";
        window.addPage(downloadInfo);
        window.addView(download);
        // insertPage puts an empty page below Download, and the next addView fills that page, so
        // home lands at index 0 while download stays the current content.
        window.insertPage(new WindowPage.WindowPageInfo());
        window.addView(home);
        assertSame(download, window.getCurrentContent());
        assertSame(home, window.getViewAt(0));
        // The title is read from the WindowPageInfo given to addPage and must appear as a visible
        // TextView in the window's content.
        assertTrue(showsText(window.getContentView(), "Download"));

        window.addPage(new WindowPage.WindowPageInfo());
        window.addView(about);
        // The stack is now home at 0, download at 1 and about on top at 2.
        assertEquals(3, window.getViewCount());
        assertSame(about, window.getCurrentContent());

        // Each back removes the top page: about, then download. The third back returns false and
        // leaves home as the only view, which gives a count of 1.
        assertTrue(window.onBackPressed());
        assertSame(download, window.getCurrentContent());
        assertTrue(window.onBackPressed());
        assertSame(home, window.getCurrentContent());
        assertFalse(window.onBackPressed());
        assertEquals(1, window.getViewCount());
    }

    private static boolean showsText(View view, String text) {
        // A view that is not VISIBLE fails the search for its whole subtree, including its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match, so a TextView that only contains the string does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
