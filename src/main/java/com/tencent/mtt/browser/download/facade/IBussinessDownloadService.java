/*
 * Declares the download operations that other features call. A task starts from a DownloadInfo,
 * and resume, cancel and delete then address it by its integer id. Observers follow downloads
 * either all together or, through addTaskListener, for one url. File lookups lead from a url or a
 * task to the downloaded file, and an m3u8 download is split into piece files inside a folder.
 * DownloadDialogListener calls startDownloadTask only after its own confirmation dialog, clearing
 * info.hasChooserDlg first.
 */
package com.tencent.mtt.browser.download.facade;

import android.content.Context;

import com.tencent.common.boot.Loader;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.tbs.common.download.BaseDownloadManager;

import java.io.File;
import java.util.List;

/**
 * The download manager as the other features use it: starting, resuming, cancelling and deleting
 * downloads, finding their files, and watching them.
 */
public interface IBussinessDownloadService {

    Loader getLoader();

    /**
     * Starts the download, asking the user first where info says so; the task, or null when none
     * was started yet.
     */
    DownloadTask startDownloadTask(DownloadInfo info);

    void resumeTask(int taskId);

    void cancelTask(int taskId);

    void deleteTask(int taskId, boolean deleteFile);

    /**
     * Brings the tasks left from an earlier run up to date.
     */
    void updatePreviousTask();

    List<DownloadTask> getAllTaskList(boolean hidden);

    /**
     * The file of the completed download of url, or null.
     */
    File getCompletedTaskFile(String url);

    File getDownloadFileByTask(DownloadTask task);

    /**
     * The piece files of an m3u8 video download.
     */
    List<File> getM3U8ChildFileList(String folder, String fileName);

    void checkIsDownloadXunleiTask(String url, String fileName, String referer);

    /**
     * Pairs with removeTaskObserver; unlike addTaskListener, it is not tied to one url.
     */
    void addTaskObserver(TaskObserver observer);

    void removeTaskObserver(TaskObserver observer);

    /**
     * Watches the download of url only.
     */
    void addTaskListener(String url, TaskObserver observer);

    /**
     * Asks whether to go on downloading in the background when the app is left; false when no
     * download is running and nothing was asked.
     */
    boolean showBackgroundDownloadDialog(BaseDownloadManager.BackgroundDownloadDialogCallback callback);

    FileDownloadView getNewFileDownloadView(Context context);
}
