/*
 * Posts the junk-clean system notification from a recurring background check. onMttServiceCreated
 * runs the first check, and each check that passes the settings and permission gate schedules a
 * handler message to run it again two hours later. A check starts a storage scan only when a day
 * has passed since the last background scan and since any junk bubble or push. The scan callback
 * then turns the result into notification text. A receiver registered for each notification
 * handles the click and opens the junk-clean page in the file tab.
 */
package com.tencent.mtt.fileclean.singleton;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.fileclean.utils.NotifyPermissionHelper;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import qb.file.R;

public class JunkPushService {
    private static volatile JunkPushService instance;
    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that first builds this instance.
     */
    private Handler handler = new PushHandler();
    private Context context = ContextHolder.getAppContext();
    /**
     * Holds the receiver for the current notification; showNotification unregisters the previous
     * one before storing a new one.
     */
    private BroadcastReceiver clickReceiver;

    private BroadcastReceiver createClickReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A new receiver is registered for every notification, replacing the previous
                // one, and it unregisters itself on its first click.
                if (intent.getAction().equals("JUNK_NOTIFICATION_CLICK_ACTION")) {
                    try {
                        // Unregistering can throw if the receiver is already gone, so the
                        // exception is ignored and the click is still handled.
                        context.unregisterReceiver(this);
                    } catch (Exception e) {

                    }
                    StatManager.getInstance().userBehaviorStatistics("BMRB077");
                    String url = "qb://tab/file?callFrom=JK_PUSH&entry=true" +
                            "&target=junkClean&animation=cardAnimation";
                    FunctionWindowParams params = new FunctionWindowParams(url);
                    params.setEntry(true);
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
                }
            }
        };
    }

    public static JunkPushService getInstance() {
        if (instance == null) {
            synchronized (JunkPushService.class) {
                if (instance == null) {
                    instance = new JunkPushService();
                }
            }
        }
        return instance;
    }

    class PushHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 111 is the only one handled; it runs a non-immediate check, which schedules
            // the next one.
            switch (msg.what) {
                case 111:
                    runBackgroundCheck(false);
                    break;
            }
        }
    }

    /**
     * content becomes the notification title and tickert its body text, while the ticker uses a
     * fixed string.
     */
    public void showNotification(String content, String tickert) {
        NotificationManager noticationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // API 26 and later need a channel; creating one with an existing id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            String groupId = "junk_notify_id";
            CharSequence channelName = "Channel_Nimbus_Junk";
            NotificationChannel mChannel = new NotificationChannel(groupId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            noticationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(context, "junk_notify_id");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.junk_clean_icon);
        builder.setLargeIcon(ResourceUtils.getBitmap(R.drawable.junk_clean_icon));
        builder.setTicker("Nimbus 垃圾清理");
        builder.setContentTitle(content);
        builder.setContentText(tickert);

        IntentFilter clickFilter = new IntentFilter();
        clickFilter.addAction("JUNK_NOTIFICATION_CLICK_ACTION");
        if (clickReceiver != null) {
            try {
                context.unregisterReceiver(clickReceiver);
            } catch (Exception e) {

            }
        }
        clickReceiver = createClickReceiver();
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(clickReceiver, clickFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(clickReceiver, clickFilter);
        }
        Intent clickIntent = new Intent("JUNK_NOTIFICATION_CLICK_ACTION");
        // Request code 0 and the same action yield the same broadcast PendingIntent for every
        // notification, and FLAG_IMMUTABLE keeps its intent from being altered when it is sent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        // Below API 26 the older getNotification call builds the notification.
        Notification n = Build.VERSION.SDK_INT >= 26 ? builder.build() : builder.getNotification();
        String appName = "junk_push";
        // The tag "junk_push" with id 1111 replaces any earlier junk push, and FileBubbleService
        // cancels this same pair when the file tab opens.
        noticationManager.notify(appName, 1111, n);

        StatManager.getInstance().userBehaviorStatistics("BMRB076");
        // This shared key makes FileBubbleService wait a day before its junk bubble and blocks
        // another push for a day.
        SettingManager2.getInstance().setLong("key_last_junk_business_show_time", System.currentTimeMillis());
    }

    public void runBackgroundCheck(boolean isImmediate) {
        boolean isEnablePush = SettingManager2.getInstance().getBoolean("key_junk_enable_notify", false);
        boolean canNotify = isEnablePush && NotifyPermissionHelper.getInstance(context).isNotificationEnabled();
        // Returning here also skips the rescheduling at the end, so the two-hour loop stops until
        // something calls this again.
        if (!isEnablePush || !canNotify) {
            return;
        }

        // isImmediate only adds a statistic; the gates are the same either way.
        if (isImmediate) {
            StatManager.getInstance().userBehaviorStatistics("BMRB116");
        }
        final long now = System.currentTimeMillis();
        // 启动24小时再提示
        long lastShowPushTime = SettingManager2.getInstance().getLong("key_last_bg_scan_time", 0);

        // 86,400,000 ms is 24 hours, and a stored default of 0 lets the first check pass; both the
        // last scan time and the shared show time must be a day old.
        if ((now - lastShowPushTime) >= 86400000L) {
            long lastShowTime = SettingManager2.getInstance().getLong("key_last_junk_business_show_time", 0);
            if (now - lastShowTime >= 86400000L) {
                // The notification is posted later, from whichever callback StorageSpaceChecker
                // calls; this caller passes 1 as the last argument.
                StorageSpaceChecker.getInstance().checkStorageInBackground(new StorageSpaceChecker.SpaceCallback() {
                    @Override
                    public void onSpaceInfo(long used, long total) {
                        // For example, used 30 of total 40 gives "75%" in the title.
                        showNotification("可用空间不足" + String.format("%.0f", ((float) used / (float) total) * 100f)
                                + "%，立即清理提速>>", "Nimbus垃圾清理服务提醒您:垃圾不清理，手机卡流泪！");
                    }

                    @Override
                    public void onFreeRatio(float memUseRatio) {
                        showNotification("内存占用超过" + String.format("%.0f", memUseRatio * 100) + "%，立即清理提速>>",
                                "Nimbus垃圾清理服务提醒您:垃圾不清理，手机卡流泪！");
                    }

                    @Override
                    public void onCleanableSize(long scanWxSize) {
                        showNotification("发现" + FileSizeFormatter.formatSize(scanWxSize, 0) + "垃圾，立即清理提速>>",
                                "Nimbus垃圾清理服务提醒您:垃圾不清理，手机卡流泪！");
                    }
                }, 1);
                StatManager.getInstance().userBehaviorStatistics("BMRB075");
                // The scan time is saved as soon as the scan starts, before any callback arrives.
                SettingManager2.getInstance().setLong("key_last_bg_scan_time", now);
            }

        }

        // Any pending message is dropped before one is queued for 7,200,000 ms (two hours), so
        // repeated calls leave one scheduled check.
        handler.removeMessages(111);
        handler.sendEmptyMessageDelayed(111, 7200000L);
    }

    @EventReceiver(eventName = "com.tencent.mtt.ServiceProvider.onCreate", createMethod = CreateMethod.GET)
    public void onMttServiceCreated(EventMessage msg) {
        // 借本事件，提前初始化
        JunkPushService.getInstance();

        // This event is the first trigger of the check loop, and the check is marked immediate.
        runBackgroundCheck(true);
    }
}
