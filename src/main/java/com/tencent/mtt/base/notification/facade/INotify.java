/*
 * The notification and bubble calls the rest of the app depends on. Ids from getAvilableId key
 * both posting and cancelling, and makeNotification builds without posting. The heads-up style
 * decides whether a timer ends the heads-up or it waits for the user.
 */
package com.tencent.mtt.base.notification.facade;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

/**
 * Notifications and message bubbles of the app.
 */
public interface INotify {

    /**
     * Auto-dismiss ends with a timer and onDismiss; permanent stays until it is tapped or swiped
     * away.
     */
    enum HeadsUpStyle {
        HEADSUP_DURING_AUTO_DISMISS,
        HEADSUP_DURING_PERMANENT
    }

    /**
     * Gives a notification id no earlier call has given.
     */
    int getAvilableId();

    /**
     * Cancels the notification posted under that id.
     */
    void cancelNotificationByID(Context context, int id);

    boolean isMessageBubbleShowing(int type);

    void resetMessageBubbleBtn(boolean animate);

    void showArchiveSaveNotify(String title, String dir, String fileName, boolean open);

    void showCopyPageLinkNotify(String url);

    /**
     * Builds a notification: a given content view stands for the title and text; ongoing ones
     * stay until cancelled.
     */
    Notification makeNotification(RemoteViews contentView, int icon, Bitmap largeIcon, String ticker, String title,
            String text, PendingIntent contentIntent, boolean ongoing, boolean onlyAlertOnce,
            PendingIntent deleteIntent, RemoteViews bigContentView, String channelId);

    /**
     * Tells that a download was added; a tap on action opens the downloads (the video ones for a
     * video).
     */
    void showGoToDownloadNotify(String text, String action, boolean isVideo, boolean isFromMarket);

    /**
     * Shows a heads-up notification for url at the given notification priority; the listener
     * hears what becomes of it. An auto-dismissed one goes after a few seconds.
     */
    void showHeadsUp(String url, Drawable icon, Drawable largeIcon, String title, String content, Bitmap picture,
            HeadsUpListener listener, HeadsUpStyle style, int priority);
}
