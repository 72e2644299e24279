/*
 * Posts and cancels one ongoing notification under a fixed id. show checks the stored switch,
 * builds a notification with the app's icon and label that starts the app's launch activity, and
 * posts it, replacing any earlier one with the same id. stopNotificationService cancels that id
 * through the application context, so it needs no context from the caller.
 */
package com.tencent.mtt.browser.notification.weather;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.notification.facade.INotificationService;
import com.tencent.mtt.setting.SettingManager;

/**
 * The resident notification: it stays in the bar while the notification setting is on and opens
 * the app when tapped.
 */
public class NotificationService implements INotificationService {
    /**
     * Used both as the notification id and as the request code of its pending intent, so show
     * replaces and stop removes the same notification.
     */
    static final int NOTIFICATION_ID = 83;
    private static final String CHANNEL_ID = "resident";

    private static NotificationService sInstance = null;

    public static synchronized NotificationService getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationService();
        }
        return sInstance;
    }

    /**
     * Shows the notification; unless the setting page asks, only while the setting is on.
     */
    @Override
    public void show(Context context, boolean fromSetting) {
        // The switch defaults to true, so the notification shows until the user turns it off;
        // fromSetting true skips the check.
        if (!fromSetting && !SettingManager.getInstance().getBoolean("key_notification_show", true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without the notification service or a launchable activity there is nothing to post or to
        // open, so the method returns.
        if (manager == null || launch == null) {
            return;
        }
        Notification.Builder builder;
        // From API 26 a notification must name an existing channel, so the channel is created
        // before building; low importance posts without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Resident",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        // FLAG_IMMUTABLE is required for pending intents from API 31.
        builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch, PendingIntent.FLAG_IMMUTABLE));
        // Ongoing, so the user cannot swipe the notification away; it stays until it is cancelled.
        builder.setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void stopNotificationService() {
        NotificationManager manager = (NotificationManager) ContextHolder.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
