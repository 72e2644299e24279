/*
 * Feeds a tips push intent to the TbsTipsManager singleton and reads the notification it posts
 * from Robolectric's shadow NotificationManager. It then fires that notification's content
 * PendingIntent to check that the tap clears the manager's lastShownUrl. lastShownUrl is the state
 * shared between showing a tip and tapping it.
 */
package com.tencent.mtt.browser.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class TbsTipsManagerTest {

    /** A tips push becomes a heads-up notification; tapping it clears the tip for the next push. */
    @Test
    public void showsATipsPushAsHeadsUp() throws Exception {
        Context context = ContextHolder.getAppContext();
        // "tbs_tips" as the action type marks a tips push. Its title, content and url extras
        // reappear in the notification and in lastShownUrl.
        Intent push = new Intent()
                .putExtra("extra_action_type", "tbs_tips")
                .putExtra("extra_url", "https://example.com/a")
                .putExtra("extra_title", "Title")
                .putExtra("extra_content", "Content");
        TbsTipsManager manager = TbsTipsManager.getInstance();
        manager.processIntent(push);

        ShadowNotificationManager notifications = Shadows.shadowOf(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("https://example.com/a", manager.lastShownUrl);

        // Fires the notification's PendingIntent as a tap would. Idling the main looper lets any
        // work the tap queued run before lastShownUrl is read.
        shown.contentIntent.send();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(manager.lastShownUrl);
    }
}
