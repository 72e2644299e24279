/*
 * Process-wide singleton holding this device's push state: the browser state, the guid, the server
 * list kept by a PushIpManager it owns, and the push_settings preferences. sendNotification builds
 * and posts platform notifications keyed by appid, and cancelNotification and setMessageState take
 * them down again. destroy drops the instance, so the next getInstance starts fresh with a new
 * PushIpManager, the stopped state and no guid.
 */
package com.tencent.mtt.browser.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.multiproc.QBSharedPreferences;
import com.tencent.mtt.setting.SettingManager;

import java.util.List;

/**
 * The push core of this device: the push server list, the browser state, the reg id and the push
 * notifications. It holds no server connection, so no message arrives through it.
 */
public class PushManager {
    /**
     * These are the states passed to setBrowserState, which isStopped and isLightMode compare
     * against. Only STOPPED makes PushServiceClient.isBrowserForeground return false.
     */
    public static final int BROWSER_STATE_STOPPED = 0;
    public static final int BROWSER_STATE_FOREGROUND = 1;
    public static final int BROWSER_STATE_BACKGROUND = 2;
    public static final int BROWSER_STATE_LIGHT = 3;
    static final String CHANNEL_ID = "push";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    static final long REG_ID_REPORT_INTERVAL = 86400000;

    private static PushManager instance = null;
    /**
     * Built with this manager in the constructor, so it lives exactly as long as the instance;
     * destroy drops both.
     */
    private final PushIpManager ipManager;
    /**
     * Starts stopped until PushServiceClient.load or setBrowserState changes it.
     */
    private int browserState = BROWSER_STATE_STOPPED;
    private byte[] guid = null;

    private PushManager() {
        this.ipManager = new PushIpManager(this);
    }

    /**
     * Unlike getInstance, this never creates the instance, so shutdown code can check without
     * building a core.
     */
    public static boolean isCreated() {
        return instance != null;
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Called from PushRemoteService.onDestroy. The next getInstance builds a new manager, which
     * has lost the old state and guid.
     */
    static synchronized void destroy() {
        instance = null;
    }

    public SharedPreferences getPrefs() {
        return QBSharedPreferences.getDirectSharedPreferences(ContextHolder.getAppContext(), "push_settings", 0);
    }

    /**
     * Always false, so the log dump in PushServiceClient reports the core as not connected.
     */
    public boolean isConnected() {
        return false;
    }

    /**
     * The server list changed: the next connect starts again from its first address.
     */
    public void requestIpUpdate() {
        getPrefs().edit().putLong("pref_ip_update_time", System.currentTimeMillis()).commit();
        ipManager.resetCounters();
    }

    public void onNetworkChanged() {
        // Only the PushIpManager counters are reset; the preferences are not touched.
        ipManager.resetCounters();
    }

    public void setIpList(List<String> ipList) {
        ipManager.setIpList(ipList);
    }

    public String getIpListString() {
        return ipManager.getIpListString();
    }

    public void setBrowserState(int state) {
        browserState = state;
    }

    public boolean isLightMode() {
        return browserState == BROWSER_STATE_LIGHT;
    }

    public boolean isStopped() {
        return browserState == BROWSER_STATE_STOPPED;
    }

    public void setGuid(byte[] guid) {
        // The array reference is kept as given, not copied.
        this.guid = guid;
    }

    public byte[] getGuid() {
        return guid;
    }

    public boolean isPushGlobalEnabled() {
        Context context = ContextHolder.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as disabled, which makes sendNotification do
        // nothing.
        return manager != null && manager.areNotificationsEnabled();
    }

    /**
     * Keeps the reg id for reports, at most once a day unless it changed.
     */
    public void reportRegIdInterval(String regid) {
        if (TextUtils.isEmpty(regid)) {
            return;
        }
        SharedPreferences prefs = getPrefs();
        long last = prefs.getLong("pref_reg_id_time", 0);
        String cached = SettingManager.getInstance().getString("push_cache_report_token", "");
        // Writes when the reg id differs from the cached one or a day has passed. The same id 10
        // hours after the last write is skipped, while the same id 25 hours later, or a new id at
        // any time, is written. last defaults to 0, so the first call always writes.
        if (!regid.equals(cached) || System.currentTimeMillis() - last >= REG_ID_REPORT_INTERVAL) {
            SettingManager.getInstance().setString("push_cache_report_token", regid);
            prefs.edit().putLong("pref_reg_id_time", System.currentTimeMillis()).commit();
        }
    }

    public void sendNotification(int appid, int iType, boolean b, int iActionType, String cAction, String channelid, String cMediaTag, String iconUrl, String notificationContent, String title) {
        // With notifications turned off for the app, nothing is built or posted.
        if (!isPushGlobalEnabled()) {
            return;
        }
        Context context = ContextHolder.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and later a channel is required. An empty channelid falls back to push,
            // and b picks high importance over default.
            String channel = TextUtils.isEmpty(channelid) ? CHANNEL_ID : channelid;
            manager.createNotificationChannel(new NotificationChannel(channel, "Push",
                    b ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channel);
        } else {
            builder = new Notification.Builder(context);
        }
        // The app's own icon serves as the small icon.
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setContentTitle(title);
        builder.setContentText(NotificationContentUtils.replaceNickname(notificationContent));
        builder.setAutoCancel(true);
        // Without cAction the notification has no tap action. With one, a view intent limited to
        // this package is opened on tap.
        if (!TextUtils.isEmpty(cAction)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cAction));
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code appid keeps one pending intent per app, and FLAG_IMMUTABLE keeps the
            // intent from being changed by those who fire it.
            builder.setContentIntent(PendingIntent.getActivity(context, appid, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        // appid is the notification id, so a second notification for the same app replaces the
        // first; cancelNotification takes the same id.
        manager.notify(appid, builder.build());
    }

    public void cancelNotification(int id) {
        Context context = ContextHolder.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * The message was handled: its notification goes.
     */
    public void setMessageState(int statId, int accountId) {
        // statId is used as the id of the notification to cancel.
        cancelNotification(statId);
    }
}
