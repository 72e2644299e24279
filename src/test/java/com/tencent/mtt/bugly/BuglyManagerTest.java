package com.tencent.mtt.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuglyManagerTest {

    /** An exception caught after Bugly started is posted. */
    @Test
    public void postsCaughtExceptionOnceInited() {
        BuglyManager.initBuglyIfNeed();
        BuglyManager.handleCatchException(Thread.currentThread(), new IllegalStateException("caught here"));

        List<ShadowLog.LogItem> posted = ShadowLog.getLogsForTag("CrashReport");
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).msg.contains("caught here"));
    }
}
