package com.tencent.mtt.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.common.data.type.FileTypeChecker;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.notification.facade.HeadsUpListener;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.browser.file.FileProvider;
import com.tencent.mtt.view.toast.MttToaster;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import qb.basebusiness.R;

/**
 * The app's notifications: a saved file (tap opens it) and a copied link (tap opens the page).
 */
public class NotifyHelper implements INotify {

    static final String CHANNEL_ID = "file_notify";
    static final String HEADS_UP_CHANNEL_ID = "heads_up";
    static final String ACTION_HEADS_UP_CLICK = "com.tencent.mtt.notify.HEADS_UP_CLICK";
    static final String ACTION_HEADS_UP_CLOSE = "com.tencent.mtt.notify.HEADS_UP_CLOSE";
    static final long HEADS_UP_DURATION = 5000;

    /**
     * Ids handed out start above the fixed ids that callers use (83, 2222).
     */
    private static final int FIRST_ID = 10000;

    private static NotifyHelper sInstance = null;

    private final AtomicInteger mNextId = new AtomicInteger(FIRST_ID);

    /**
     * The heads-ups still shown, by notification id: their url and listener.
     */
    private final Map<Integer, Object[]> mHeadsUps = new HashMap<Integer, Object[]>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BroadcastReceiver mHeadsUpReceiver = null;

    public static synchronized NotifyHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NotifyHelper();
        }
        return sInstance;
    }

    @Override
    public int getAvilableId() {
        return mNextId.getAndIncrement();
    }

    @Override
    public void cancelNotificationByID(Context context, int id) {
        Context ctx = context != null ? context : ContextHolder.getAppContext();
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    @Override
    public boolean isMessageBubbleShowing(int type) {
        return false;
    }

    @Override
    public void resetMessageBubbleBtn(boolean animate) {
    }

    /**
     * Tells that fileName was saved in dir; open also opens it now.
     */
    @Override
    public void showArchiveSaveNotify(String title, String dir, String fileName, boolean open) {
        Context context = ContextHolder.getAppContext();
        File file = new File(dir, fileName);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileTypeChecker.getExt(fileName));
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(FileProvider.fromFile(file), mime == null ? "*/*" : mime);
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        notify(context, title, file.getAbsolutePath(), view);
        if (open) {
            context.startActivity(view);
        }
    }

    @Override
    public void showCopyPageLinkNotify(String url) {
        Context context = ContextHolder.getAppContext();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notify(context, context.getString(R.string.copy_page_link_success),
                context.getString(R.string.notify_open_page_link) + " " + url, view);
    }

    @Override
    public Notification makeNotification(RemoteViews contentView, int icon, Bitmap largeIcon, String ticker,
            String title, String text, PendingIntent contentIntent, boolean ongoing, boolean onlyAlertOnce,
            PendingIntent deleteIntent, RemoteViews bigContentView, String channelId) {
        Context context = ContextHolder.getAppContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            String channel = channelId != null ? channelId : CHANNEL_ID;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channel) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel, "Files",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, channel);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(text);
        if (contentView != null) {
            builder.setCustomContentView(contentView);
        }
        if (bigContentView != null) {
            builder.setCustomBigContentView(bigContentView);
        }
        builder.setContentIntent(contentIntent);
        builder.setDeleteIntent(deleteIntent);
        builder.setOngoing(ongoing);
        builder.setAutoCancel(!ongoing);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        return builder.build();
    }

    /**
     * Without an action the text shows alone; with one, a tap on it opens the downloads.
     */
    @Override
    public void showGoToDownloadNotify(String text, String action, boolean isVideo, boolean isFromMarket) {
        if (TextUtils.isEmpty(action)) {
            MttToaster.show(text, Toast.LENGTH_SHORT);
        } else {
            NotificationUtils.showOpenDownloadToast(text, action, 3000);
        }
    }

    private void notify(Context context, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Files",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = getAvilableId();
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    @Override
    public void showHeadsUp(String url, Drawable icon, Drawable largeIcon, String title, String content, Bitmap picture,
            HeadsUpListener listener, HeadsUpStyle style, int priority) {
        final Context context = ContextHolder.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        registerHeadsUpReceiver(context);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(HEADS_UP_CHANNEL_ID, "Tips",
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, HEADS_UP_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        final int id = getAvilableId();
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        Bitmap large = picture != null ? picture : toBitmap(largeIcon != null ? largeIcon : icon);
        if (large != null) {
            builder.setLargeIcon(large);
        }
        builder.setPriority(priority);
        builder.setAutoCancel(true);
        builder.setContentIntent(headsUpIntent(context, ACTION_HEADS_UP_CLICK, id));
        builder.setDeleteIntent(headsUpIntent(context, ACTION_HEADS_UP_CLOSE, id));
        synchronized (mHeadsUps) {
            mHeadsUps.put(id, new Object[] { url, listener });
        }
        manager.notify(id, builder.build());
        if (style == HeadsUpStyle.HEADSUP_DURING_AUTO_DISMISS) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    Object[] headsUp = takeHeadsUp(id);
                    if (headsUp != null) {
                        cancelNotificationByID(context, id);
                        ((HeadsUpListener) headsUp[1]).onDismiss((String) headsUp[0]);
                    }
                }
            }, HEADS_UP_DURATION);
        }
    }

    private PendingIntent headsUpIntent(Context context, String action, int id) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra("id", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Object[] takeHeadsUp(int id) {
        synchronized (mHeadsUps) {
            return mHeadsUps.remove(id);
        }
    }

    /**
     * Hears the taps on and the swipes of the heads-ups, and tells their listeners.
     */
    private synchronized void registerHeadsUpReceiver(Context context) {
        if (mHeadsUpReceiver != null) {
            return;
        }
        mHeadsUpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Object[] headsUp = takeHeadsUp(intent.getIntExtra("id", -1));
                if (headsUp == null || headsUp[1] == null) {
                    return;
                }
                HeadsUpListener listener = (HeadsUpListener) headsUp[1];
                if (ACTION_HEADS_UP_CLICK.equals(intent.getAction())) {
                    listener.onClick((String) headsUp[0]);
                } else {
                    listener.onClose((String) headsUp[0]);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_HEADS_UP_CLICK);
        filter.addAction(ACTION_HEADS_UP_CLOSE);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mHeadsUpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mHeadsUpReceiver, filter);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
