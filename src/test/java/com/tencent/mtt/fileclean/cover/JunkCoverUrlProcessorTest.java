/*
 * Checks the url extension that the app manifest returns for a junk cover url. It must be a
 * JunkCoverUrlProcessor, it must accept cover urls with or without a cover type, and it must post
 * a main-looper task due exactly one second later when the url carries a numeric coverType.
 */
package com.tencent.mtt.fileclean.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The cover url processor that the module table registers for qb://junk/cover urls: it takes any
 * such url and, when the url names a cover type, puts off showing that cover by a second.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCoverUrlProcessorTest {

    /**
     * One processor is used for three urls in turn, so each assertion on the looper reads the task
     * that was last posted before it.
     */
    @Test
    public void takesCoverUrlsAndSchedulesTheCover() {
        String url = "qb://junk/cover?callFrom=RSDT&coverType=2";
        IUrlDispatherExtension processor = AppManifest.getInstance().queryExtension(IUrlDispatherExtension.class, url);
        assertTrue(processor instanceof JunkCoverUrlProcessor);

        // Computed before either call as uptime plus 1000 ms. Exact equality with the looper's
        // last scheduled time can hold only because the paused test clock does not move between
        // this line and the call.
        Duration inASecond = Duration.ofMillis(SystemClock.uptimeMillis() + 1000);
        // The url without coverType is still taken (true), but it must not leave a task due one
        // second ahead.
        assertTrue(processor.lunchCustomUrl("qb://junk/cover?callFrom=RSDT", false, null));
        assertNotEquals(inASecond, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime());

        assertTrue(processor.lunchCustomUrl(url, false, null));
        assertEquals(inASecond, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime());

        // An empty url is refused with false.
        assertFalse(processor.lunchCustomUrl("", false, null));
    }

    /** A cover type that is no whole number shows no cover, and the program goes on. */
    @Test
    public void aCoverTypeThatIsNoNumberShowsNothing() {
        // The url is accepted even though coverType is not a number.
        assertTrue(new JunkCoverUrlProcessor().lunchCustomUrl("qb://junk/cover?coverType=memory", false, null));
        // Idling the main looper a full second runs anything the processor posted, and the test
        // passes as long as that run throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
