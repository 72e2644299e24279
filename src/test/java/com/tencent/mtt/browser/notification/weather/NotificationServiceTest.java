/*
 * Resolves the notification service from the module table and checks the result against
 * Robolectric's shadow NotificationManager, whose count and stored notifications show what was
 * posted. With the setting forced off, show with false posts nothing. show with true, the call the
 * setting page makes, posts the notification, and stopping the service removes it again.
 */
package com.tencent.mtt.browser.notification.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.mtt.browser.notification.facade.INotificationService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resident notification that the notification setting switches: shown from the setting page,
 * kept away while the setting is off, and gone when stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void showsFromTheSettingAndStops() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        INotificationService service = QBContext.getInstance().getService(INotificationService.class);
        assertNotNull(service);

        // Forces the setting off so the next show call starts from a known state and not from a
        // default.
        SettingManager.getInstance().setBoolean("key_notification_show", false);
        service.show(context, false);
        assertEquals(0, shadowOf(manager).size());

        service.show(context, true);
        // The notification is looked up under NotificationService.NOTIFICATION_ID.
        // FLAG_ONGOING_EVENT is the Android flag that keeps it from being swiped away.
        Notification shown = shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID);
        assertNotNull(shown);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Stopping must cancel the notification, which leaves the shadow manager empty.
        service.stopNotificationService();
        assertEquals(0, shadowOf(manager).size());
    }
}
