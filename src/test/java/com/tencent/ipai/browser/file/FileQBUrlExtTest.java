/*
 * Checks the file url handling registered in the app manifest. Two tests load urls the way the app
 * does, through FunctionWindowParams, and look at the started activity or the toast. The third
 * calls processUrl directly on the handlers found for given hosts. Robolectric records started
 * activities, so getNextStartedActivity shows what a load opened.
 */
package com.tencent.ipai.browser.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileQBUrlExtTest {

    /**
     * Looks up the extension registered for host and asserts it is a FileQBUrlExt before returning
     * it.
     */
    private IQBUrlProcessExtension handler(String host) {
        IQBUrlProcessExtension handler = AppManifest.getInstance().queryExtension(IQBUrlProcessExtension.class, host);
        assertTrue(handler instanceof FileQBUrlExt);
        return handler;
    }

    /**
     * A file system url, loaded as the program loads it, opens the story file window; a shortcut's
     * launch stays out of the recent tasks.
     */
    @Test
    public void fileSystemUrlOpensTheFileWindow() {
        Bundle fromShortcut = new Bundle();
        // The "shotcut" channel id marks the launch as coming from a shortcut.
        fromShortcut.putString("ChannelID", "shotcut");
        new FunctionWindowParams("qb://filesystem?fromwhere=2").setExtras(fromShortcut).load();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("function/ipai/file", started.getStringExtra(MttFunctionActivity.KEY_URL));
        // The intent carries the window url in KEY_URL and the flag that keeps it out of recent
        // tasks.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) != 0);
    }

    /** A collect url only tells the user, through the table's other file url handler. */
    @Test
    public void collectUrlShowsItsToast() {
        new FunctionWindowParams("qb://collect").load();
        // Nothing is started. The toast is posted to the main looper, so the looper is drained
        // before its text is read.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
    }

    /** An image url without extras, a reader command with no reader open and an unknown host open nothing. */
    @Test
    public void urlsWithoutWhatTheyNeedOpenNothing() {
        assertFalse(handler("image").processUrl("qb://image", null));
        assertFalse(handler("filereader_controller").processUrl("qb://filereader_controller", new Intent().putExtra("key_reader_path", "/x")));
        // The filesystem handler is handed a url for another host and returns false.
        assertFalse(handler("filesystem").processUrl("qb://nothing/here", null));
        // None of the three calls may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
