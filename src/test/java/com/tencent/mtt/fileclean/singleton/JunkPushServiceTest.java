/*
 * Tests when the junk push service posts its notification. Emitting the ServiceProvider onCreate
 * event through EventEmiter starts the service's background check. waitForPush then polls the
 * shadow NotificationManager for tag junk_push and id 1111 while idling the main looper. The push
 * setting is switched on before each test. Every setting the check reads or writes is removed
 * before and after, and the service and StorageSpaceChecker singletons are reset so each test
 * starts a fresh check.
 */
package com.tencent.mtt.fileclean.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.setting.SettingManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * The junk push: when the module system delivers the service's creation event, the background
 * check runs and a notification tells of the junk or the low space it found.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkPushServiceTest {

    private static final String[] KEYS = {
            "key_junk_enable_notify", "key_last_scan_done_time", "key_last_scan_done_size",
            "key_last_bg_scan_time", "key_last_junk_business_show_time",
    };

    @Before
    public void enablePush() {
        // Clearing comes first so the one key set here is the only one present.
        clearKeys();
        SettingManager2.getInstance().setBoolean("key_junk_enable_notify", true);
    }

    @After
    public void forget() throws Exception {
        // The service is dropped from both its static field and the manifest cache, so the next
        // event creates a new one.
        clearKeys();
        reset(JunkPushService.class, "instance");
        reset(StorageSpaceChecker.class, "sInstance");
        Field f = AppManifest.class.getDeclaredField("mInstances");
        f.setAccessible(true);
        Map<?, ?> instances = (Map<?, ?>) f.get(AppManifest.getInstance());
        instances.remove(JunkPushService.class.getName());
    }

    private static void clearKeys() {
        for (String key : KEYS) {
            SettingManager2.getInstance().remove(key);
        }
    }

    private static void reset(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static Notification waitForPush() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        // Up to 50 rounds of a 50 ms sleep plus 100 ms of looper time. The result is null if
        // nothing was posted in that time.
        for (int i = 0; i < 50 && n == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            n = shadowOf(nm).getNotification("junk_push", 1111);
        }
        return n;
    }

    /** A scan of the last five days that found 2 GB is told at once, and not again the same day. */
    @Test
    public void pushesTheJunkOfARecentScanOncePerDay() throws Exception {
        // Marks a scan as just done, so it counts as recent.
        SettingManager2.getInstance().setLong("key_last_scan_done_time", System.currentTimeMillis());
        // 2 × 1024³ = 2147483648 bytes, which the title shows as 2GB.
        SettingManager2.getInstance().setLong("key_last_scan_done_size", 2L * 1024 * 1024 * 1024);

        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.ServiceProvider.onCreate"));
        Notification n = waitForPush();
        assertNotNull(n);
        assertEquals("发现2GB垃圾，立即清理提速>>", n.extras.getString(Notification.EXTRA_TITLE));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first push is cleared, so a second notification would show up as non-null here.
        nm.cancelAll();
        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.ServiceProvider.onCreate"));
        // The same event on the same day gives no new push.
        assertNull(waitForPush());
    }

    /** With no recent scan, storage with 3% free is told as low space. */
    @Test
    public void pushesLowSpace() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        // Of 100 blocks, 3 are free and 3 available, which is 3 / 100 = 3% free and the figure the
        // title states.
        ShadowStatFs.registerStats(root, 100, 3, 3);

        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.ServiceProvider.onCreate"));
        Notification n = waitForPush();
        assertNotNull(n);
        assertEquals("可用空间不足3%，立即清理提速>>", n.extras.getString(Notification.EXTRA_TITLE));
    }

    /** Two pushes before a tap leave one receiver for the tap, so the clean page opens once. */
    @Test
    public void aTapAfterTwoPushesIsHeardOnce() {
        // Two posts before any tap. The assertion counts the receivers registered for the tap
        // action, and there must be exactly one.
        JunkPushService.getInstance().showNotification("a", "b");
        JunkPushService.getInstance().showNotification("c", "d");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("JUNK_NOTIFICATION_CLICK_ACTION")).size());
    }
}
