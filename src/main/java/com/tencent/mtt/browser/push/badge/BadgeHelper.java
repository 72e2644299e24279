/*
 * Sends the common badge-count broadcast naming the app's launcher activity, so a launcher that
 * listens for it can draw the count on that icon.
 */
package com.tencent.mtt.browser.push.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Puts a count on the app's launcher icon through the launchers' badge broadcast.
 */
public class BadgeHelper {
    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * False when the app has no launcher activity to put the count on.
     */
    public static boolean applyCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // No launch intent, or one without an explicit component, leaves no icon to target, so
        // nothing is sent.
        ComponentName component = launch != null ? launch.getComponent() : null;
        if (component == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts are clamped, e.g. -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
        // True only means the broadcast went out; this code cannot tell whether any launcher acted
        // on it.
        return true;
    }
}
