/*
 * Checks that a clean-mode file manager banner reacts only to the download it starts itself. Two
 * download tasks are passed to onTaskStarted one after the other. After each one the main looper
 * is drained, so any update posted there has run before the button is looked up by its label.
 */
package com.tencent.mtt.browser.tmslite.banner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileManagerBannerViewTest {

    /**
     * The clean banner offers the download; once its download starts the button says so and can
     * no longer be clicked, while another app's download leaves it as it is.
     */
    @Test
    public void cleanBannerFollowsItsDownload() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Mode byte 0 is the one this test expects to give isCleanMode(); the button label
        // asserted below depends on that mode.
        FileManagerBannerView banner = new FileManagerBannerView(activity, (byte) 0);
        assertTrue(banner.isCleanMode());
        assertTrue(StartTest.findText(banner, "Download and clean").isEnabled());

        // This task's address is not the banner's own, so the banner must ignore it: same label,
        // still enabled.
        banner.onTaskStarted(new DownloadTask("https://apps.example/s?aid=index&g_f=493", (byte) 0, null, false, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartTest.findText(banner, "Download and clean").isEnabled());

        // This address is the one the banner takes as its own download, so its button is
        // relabelled.
        banner.onTaskStarted(new DownloadTask("https://dl.example/directdown?app=file&channel=11121", (byte) 0, null, false, null));
        shadowOf(Looper.getMainLooper()).idle();
        // Null here shows the old label is gone entirely, not just disabled; the relabelled button
        // is found by its new text on the next line.
        assertNull(StartTest.findText(banner, "Download and clean"));
        assertFalse(StartTest.findText(banner, "Downloading\u2026").isEnabled());
    }
}
