// Stands in for the download provider (the downloads database): the records are the tasks that
// the app's download task manager holds in this run.
package com.tencent.downloadprovider;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.common.task.Task;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadproviderHelper {

    public static List<DownloadTask> getAllDownloadList() {
        return DownloadTaskManager.getInstance().getTasks();
    }

    public static List<DownloadTask> getDownloadedList() {
        List<DownloadTask> result = new ArrayList<DownloadTask>();
        for (DownloadTask task : getAllDownloadList()) {
            if (task.getStatus() == Task.STATUS_COMPLETED) {
                result.add(task);
            }
        }
        return result;
    }

    public static DownloadTask getDownloadTask(int taskId) {
        return DownloadTaskManager.getInstance().getTask(taskId);
    }

    public static DownloadTask getDownloadTask(String url) {
        for (DownloadTask task : getAllDownloadList()) {
            if (TextUtils.equals(url, task.getTaskUrl())) {
                return task;
            }
        }
        return null;
    }

    public static DownloadTask getDownloadedTask(String url) {
        for (DownloadTask task : getDownloadedList()) {
            if (TextUtils.equals(url, task.getTaskUrl())) {
                return task;
            }
        }
        return null;
    }

    public static DownloadTask getDownloadedTask(String dir, String fileName) {
        String path = new File(dir, fileName).getAbsolutePath();
        for (DownloadTask task : getDownloadedList()) {
            if (path.equals(task.getFullFilePath())) {
                return task;
            }
        }
        return null;
    }

    /**
     * Writes the values into the record of the task whose id they name (its file name).
     */
    public static void updateTask(ContentValues values, boolean save) {
        DownloadTask task = values.containsKey("id") ? getDownloadTask(values.getAsInteger("id")) : null;
        if (task != null && values.containsKey("filename")) {
            task.setFileName(values.getAsString("filename"));
        }
    }

    public static DownloadTask getNotCompletedDownloadTask(String url) {
        for (DownloadTask task : getAllDownloadList()) {
            if (TextUtils.equals(url, task.getTaskUrl()) && task.getStatus() != Task.STATUS_COMPLETED) {
                return task;
            }
        }
        return null;
    }
}
