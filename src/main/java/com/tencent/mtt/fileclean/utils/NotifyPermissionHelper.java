/*
 * A singleton bound to the application context answers whether notifications can reach the user
 * and sends the user to the system settings to change that. isAuthorized builds on
 * isNotificationEnabled, adding the runtime permission and per-channel checks.
 * openNotificationSettings registers the caller's result listener with FunctionWindowManager
 * before launching, so the listener is in place when the request-1001 result comes back.
 */
package com.tencent.mtt.fileclean.utils;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.view.toast.MttToaster;

/**
 * Reads whether the app may post notifications and opens the system screen that turns them on;
 * the screen is opened for result 1001.
 */
public class NotifyPermissionHelper {
    public static final int REQUEST_NOTIFY_SETTINGS = 1001;

    private static NotifyPermissionHelper instance;
    private final Context context;

    private NotifyPermissionHelper(Context context) {
        // Keeping the application context stops the long-lived singleton from holding an activity.
        // Later getInstance calls ignore their context argument.
        this.context = context.getApplicationContext();
    }

    public static synchronized NotifyPermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyPermissionHelper(context);
        }
        return instance;
    }

    public boolean isNotificationEnabled() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    /**
     * Notifications are on, the runtime permission is held where the system asks for it, and no
     * channel of the app is switched off.
     */
    public boolean isAuthorized() {
        if (!isNotificationEnabled()) {
            return false;
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so the check is skipped
        // below it.
        if (Build.VERSION.SDK_INT >= 33
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Notification channels exist from API 26. A single channel set to IMPORTANCE_NONE makes
        // the whole answer false, even if the others are on.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (NotificationChannel channel : manager.getNotificationChannels()) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
        }
        return true;
    }

    public void openNotificationSettings(FunctionWindowManager.ActivityResultListener listener) {
        Intent intent;
        // From API 26 the app's own notification screen opens. Older releases get the app details
        // screen, addressed by a package: uri.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        if (listener != null) {
            FunctionWindowManager.getInstance().addActivityResultListener(listener);
        }
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        // With a current activity, the screen starts for result so the listener can hear it
        // return. Otherwise the application context starts it, which needs FLAG_ACTIVITY_NEW_TASK
        // and yields no result.
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_NOTIFY_SETTINGS);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void showGuide(String step1, String step2) {
        MttToaster.show(step1 + "\n" + step2, 1);
    }
}
