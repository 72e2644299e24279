/*
 * Checks that the splash service taken from QBContext turns an incoming view intent into a start
 * of SplashActivity that keeps the intent's data and marks the intent as shown.
 */
package com.tencent.mtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.tencent.mtt.boot.facade.ISplashService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashServiceImplTest {
    @Test
    public void aSplashIntentOpensTheSplashScreenWithItsData() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.pdf"));
        // The start is caught on the application's shadow, and Android requires this flag when an
        // activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QBContext.getInstance().getService(ISplashService.class).handleSplashIntent(intent);

        // getNextStartedActivity returns null if nothing was started, which would make the next
        // line fail with a NullPointerException rather than an assertion.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("file:///sdcard/a.pdf", started.getDataString());
        // The extra defaults to false here, so only a start that set it passes.
        assertTrue(started.getBooleanExtra("isIntentShown", false));
    }
}
