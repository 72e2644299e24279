/*
 * Shows, updates and removes a download task's system notification, and registers a finished file
 * with the media scanner. handleTaskMessage chooses by status. A completed task swaps in the done
 * notification. A failed or canceled task has its running notification removed, and a failed one
 * also gets a bubble. Any other status posts an ongoing progress notification. Every notification
 * for a task uses the id NOTIFY_ID_BASE plus the task id, so cancelling that id always clears the
 * running entry before the done notice appears.
 */
package com.tencent.mtt.browser.download.engine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import com.tencent.common.task.Task;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.download.business.DownloadBusinessHelper;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;

import qb.basebusiness.R;

/**
 * A task's notification while it runs and when it is done, and the work once its file is whole.
 */
public class DownloadTaskHelper {

    /**
     * A task's notification id is this plus the task's id.
     */
    static final int NOTIFY_ID_BASE = 0x5000;

    /**
     * The icon kept for the task, as a bitmap that may be drawn on; null when it has none.
     */
    public static Bitmap getTaskIcon(DownloadTask task) {
        // Returns null when there is no icon file; decodeFile also gives null for a file it cannot
        // decode.
        File file = DownloadBusinessHelper.getTaskIconFile(task.getFileName(), task.getFileFolderPath());
        if (!file.isFile()) {
            return null;
        }
        Bitmap icon = BitmapFactory.decodeFile(file.getAbsolutePath());
        // Copying as mutable ARGB_8888 gives a bitmap that can be drawn on, whatever config the
        // decoded one had.
        return icon == null ? null : icon.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Lets the media store know of the file, so the file lists find it, and puts the done
     * notification in place of the running one.
     */
    public static void handleCompletedTask(DownloadTask task) {
        File file = DownloadTaskManager.getDownloadFile(task);
        // With no file on disk there is nothing to scan or announce, so the done notification is
        // skipped too.
        if (file == null || !file.isFile()) {
            return;
        }
        // With null MIME types the scanner infers the type from the file extension, and the null
        // callback means no scan result is awaited.
        MediaScannerConnection.scanFile(ContextHolder.getAppContext(), new String[] { file.getAbsolutePath() }, null,
                null);
        if (!task.isHidden()) {
            showDoneNotification(task);
        }
    }

    /**
     * status is the task's state: the done or failed task gets its last word, a running one its
     * progress.
     */
    public static void handleTaskMessage(int status, int progress, DownloadTask task) {
        // Hidden tasks never get a notification of any kind, and a null task is ignored.
        if (task == null || task.isHidden()) {
            return;
        }
        if (status == Task.STATUS_COMPLETED) {
            showDoneNotification(task);
        } else if (status == Task.STATUS_FAILED) {
            cancelNotification(task);
            DownloadTaskHandler.showDownloadFailedBubble(task.getFileName());
        } else if (status == Task.STATUS_CANCELED) {
            cancelNotification(task);
        } else {
            // Started, created or progress states show the ongoing entry; for example, progress 42
            // shows "42%" under the file name.
            notify(task, task.getFileName(), progress + "%", true);
        }
    }

    /**
     * Tells that the file is saved; a tap opens it.
     */
    public static void showDoneNotification(DownloadTask task) {
        // The progress entry shares this task's id, so removing it first keeps it from lingering
        // beside the done notice.
        cancelNotification(task);
        INotify notify = QBContext.getInstance().getService(INotify.class);
        if (notify != null) {
            notify.showArchiveSaveNotify(ResourceUtils.getString(R.string.download_complete_notify) + task.getFileName(),
                    task.getFileFolderPath(), task.getFileName(), false);
        }
    }

    /**
     * The running task's notification, with how far it is.
     */
    public static void updateTaskNotification(DownloadTask task) {
        // A completed task goes straight to the done notification; any other status goes through
        // handleTaskMessage's checks and its choice of notification.
        if (task.getStatus() == Task.STATUS_COMPLETED) {
            showDoneNotification(task);
        } else {
            handleTaskMessage(task.getStatus(), task.getProgress(), task);
        }
    }

    private static void notify(DownloadTask task, String title, String text, boolean ongoing) {
        INotify notify = QBContext.getInstance().getService(INotify.class);
        Context context = ContextHolder.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notify service or the system manager nothing is posted.
        if (notify == null || manager == null) {
            return;
        }
        // A tap launches the app's own start screen; when no launch intent exists, the
        // PendingIntent is null and the notification has no tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = open == null ? null
                : PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = notify.makeNotification(null, qb.common.Drawables.notification_icon,
                getTaskIcon(task), title, title, text, contentIntent, ongoing, true, null, null, null);
        // Using the same id as cancelNotification makes each call replace the earlier entry
        // instead of adding one; for example, task id 7 uses 0x5007.
        manager.notify(NOTIFY_ID_BASE + task.getDownloadTaskId(), notification);
    }

    static void cancelNotification(DownloadTask task) {
        INotify notify = QBContext.getInstance().getService(INotify.class);
        if (notify != null) {
            notify.cancelNotificationByID(ContextHolder.getAppContext(), NOTIFY_ID_BASE + task.getDownloadTaskId());
        }
    }
}
