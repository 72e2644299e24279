package com.tencent.mtt.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.tencent.common.data.type.FileTypeChecker;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.notification.facade.INotify;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import qb.basebusiness.R;

/**
 * The app's notifications: a saved file (tap opens it) and a copied link (tap opens the page).
 * The program shows no message bubbles.
 */
public class NotifyHelper implements INotify {

    static final String CHANNEL_ID = "file_notify";

    /**
     * Ids handed out start above the fixed ids that callers use (83, 2222).
     */
    private static final int FIRST_ID = 10000;

    private static NotifyHelper sInstance = null;

    private final AtomicInteger mNextId = new AtomicInteger(FIRST_ID);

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
        view.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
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
}
