package com.tencent.mtt.browser.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.boot.Loader;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.download.business.PendingDownloadList;
import com.tencent.mtt.browser.download.engine.DownloadActionListener;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskHandler;
import com.tencent.mtt.browser.download.engine.DownloadTaskManager;
import com.tencent.mtt.browser.download.facade.FileDownloadView;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.download.ui.DownloadFlowController;
import com.tencent.tbs.common.download.BaseDownloadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qb.basebusiness.R;

/**
 * The download service that the features ask for, over the download task manager.
 */
public class DownloadService implements IBussinessDownloadService, DownloadActionListener {

    static final String XUNLEI_SCHEME = "thunder://";

    private static DownloadService sInstance = null;

    private DownloadInfo mPendingDownload = null;

    public static synchronized DownloadService getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadService();
        }
        return sInstance;
    }

    DownloadService() {
        DownloadTaskHandler.getInstance().bind(manager(), this);
    }

    private DownloadTaskManager manager() {
        return DownloadTaskManager.getInstance();
    }

    @Override
    public Loader getLoader() {
        return new Loader() {
            @Override
            public void load() {
                updatePreviousTask();
            }
        };
    }

    /**
     * When the app comes back to go on with its downloads, resumes those not paused by the user.
     */
    public void onBrowserServiceStart(EventMessage message) {
        for (DownloadTask task : manager().getTasks()) {
            if (task.getStatus() != Task.STATUS_COMPLETED && !hasPausedByUser(task)) {
                manager().resumeTask(task.getDownloadTaskId());
            }
        }
    }

    private static boolean hasPausedByUser(DownloadTask task) {
        return (task.getExtFlag() & DownloadTask.EXT_PAUSED_BY_USER) != 0;
    }

    /**
     * Over a screen, a download that asks for the chooser goes through the confirm flow first, and
     * no task is made yet.
     */
    @Override
    public DownloadTask startDownloadTask(DownloadInfo info) {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        if (info != null && info.hasChooserDlg && activity != null && !TextUtils.isEmpty(info.url)) {
            if (TextUtils.isEmpty(info.fileFolderPath)) {
                info.fileFolderPath = DownloadTaskManager.getDefaultDownloadDir();
            }
            if (TextUtils.isEmpty(info.fileName)) {
                info.fileName = UrlUtils.guessFileName(info.url, null, info.mimeType);
            }
            PendingDownloadList.getInstance().add(info);
            new DownloadFlowController().startDownload(activity, false, null, false, info.hasToast, true, 0, false,
                    null, 0, info, info.referer, info.listener);
            return null;
        }
        return manager().addTask(info);
    }

    /**
     * The download waits among the pending ones until the storage is switched; null drops the
     * one waiting.
     */
    @Override
    public void setPendingDownload(DownloadInfo info) {
        if (info == null) {
            if (mPendingDownload != null) {
                PendingDownloadList.getInstance().removeByUrl(mPendingDownload.url);
            }
        } else {
            PendingDownloadList.getInstance().add(info);
        }
        mPendingDownload = info;
    }

    /**
     * A task downloaded again from its start shows in the lists as a new one.
     */
    @Override
    public void onTaskRestarted(DownloadTask task) {
        if (task != null) {
            manager().onTaskCreated(task);
        }
    }

    @Override
    public void resumeTask(int taskId) {
        manager().resumeTask(taskId);
    }

    @Override
    public void cancelTask(int taskId) {
        manager().cancelTask(taskId);
    }

    @Override
    public void deleteTask(int taskId, boolean deleteFile) {
        manager().deleteTask(taskId, deleteFile);
    }

    @Override
    public void updatePreviousTask() {
        for (DownloadTask task : manager().getTasks()) {
            if (task.isCanceled()) {
                task.fixDownloadStatus();
            }
        }
    }

    @Override
    public List<DownloadTask> getAllTaskList(boolean hidden) {
        List<DownloadTask> result = new ArrayList<DownloadTask>();
        for (DownloadTask task : manager().getTasks()) {
            if (hidden || !task.isHidden()) {
                result.add(task);
            }
        }
        return result;
    }

    @Override
    public File getCompletedTaskFile(String url) {
        for (DownloadTask task : manager().getTasks()) {
            if (TextUtils.equals(url, task.getTaskUrl()) && task.getStatus() == Task.STATUS_COMPLETED) {
                File file = DownloadTaskManager.getDownloadFile(task);
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    @Override
    public File getDownloadFileByTask(DownloadTask task) {
        return DownloadTaskManager.getDownloadFile(task);
    }

    /**
     * The pieces of a playlist download lie in the folder named after the playlist without its
     * extension, in their name order.
     */
    @Override
    public List<File> getM3U8ChildFileList(String folder, String fileName) {
        List<File> result = new ArrayList<File>();
        if (folder == null || fileName == null) {
            return result;
        }
        int dot = fileName.lastIndexOf('.');
        File[] pieces = new File(folder, dot > 0 ? fileName.substring(0, dot) : fileName).listFiles();
        if (pieces != null) {
            Arrays.sort(pieces);
            for (File piece : pieces) {
                if (piece.isFile()) {
                    result.add(piece);
                }
            }
        }
        return result;
    }

    /**
     * A thunder:// link holds base64 of "AA" + link + "ZZ"; its link is downloaded unless a task
     * has it already.
     */
    @Override
    public void checkIsDownloadXunleiTask(String url, String fileName, String referer) {
        if (url == null || !url.regionMatches(true, 0, XUNLEI_SCHEME, 0, XUNLEI_SCHEME.length())) {
            return;
        }
        String link;
        try {
            link = new String(Base64.decode(url.substring(XUNLEI_SCHEME.length()).replaceAll("/+$", ""), Base64.DEFAULT),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return;
        }
        if (!link.startsWith("AA") || !link.endsWith("ZZ") || link.length() <= 4) {
            return;
        }
        link = link.substring(2, link.length() - 2);
        for (DownloadTask task : manager().getTasks()) {
            if (link.equals(task.getTaskUrl())) {
                return;
            }
        }
        DownloadInfo info = new DownloadInfo();
        info.url = link;
        info.fileName = fileName;
        info.referer = referer;
        startDownloadTask(info);
    }

    @Override
    public void addTaskObserver(TaskObserver observer) {
        manager().addTaskObserver(observer);
    }

    @Override
    public void removeTaskObserver(TaskObserver observer) {
        manager().removeTaskObserver(observer);
    }

    @Override
    public void addTaskListener(String url, TaskObserver observer) {
        manager().addTaskListener(url, observer);
    }

    @Override
    public boolean showBackgroundDownloadDialog(final BaseDownloadManager.BackgroundDownloadDialogCallback callback) {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        if (!manager().hasRunningTask() || activity == null || callback == null) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.download_background_ask)
                .setPositiveButton(R.string.download_background_go_on, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.goOnDownload();
                    }
                })
                .setNegativeButton(R.string.download_background_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (DownloadTask task : manager().getTasks()) {
                            manager().pauseTask(task.getDownloadTaskId());
                        }
                        callback.stopDownload();
                    }
                })
                .show();
        return true;
    }

    @Override
    public FileDownloadView getNewFileDownloadView(Context context) {
        return new DownloadEntryView(context);
    }

    /**
     * The downloads entry: the title, how many run and how far they are, kept up to date while
     * shown.
     */
    static class DownloadEntryView implements FileDownloadView, TaskObserver {

        private final TextView mView;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Runnable mRefresh = new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        };

        DownloadEntryView(Context context) {
            mView = new TextView(context);
            refresh();
        }

        void refresh() {
            int running = 0;
            long total = 0;
            long done = 0;
            for (DownloadTask task : DownloadTaskManager.getInstance().getTasks()) {
                if (task.getStatus() == Task.STATUS_STARTED || task.getStatus() == Task.STATUS_PROGRESS) {
                    running++;
                    total += task.getTotalSize();
                    done += task.getDownloadedSize();
                }
            }
            Context context = mView.getContext();
            String title = context.getString(R.string.download_title);
            if (running == 0) {
                mView.setText(title);
            } else {
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                mView.setText(context.getString(R.string.download_entry_running, title, running, percent));
            }
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            mView.setOnClickListener(listener);
        }

        @Override
        public void onShow() {
            DownloadTaskManager.getInstance().addTaskObserver(this);
            refresh();
        }

        @Override
        public void onHide() {
            DownloadTaskManager.getInstance().removeTaskObserver(this);
        }

        private void post() {
            mHandler.removeCallbacks(mRefresh);
            mHandler.post(mRefresh);
        }

        @Override
        public void onTaskCreated(Task task) {
            post();
        }

        @Override
        public void onTaskStarted(Task task) {
            post();
        }

        @Override
        public void onTaskProgress(Task task) {
            post();
        }

        @Override
        public void onTaskCompleted(Task task) {
            post();
        }

        @Override
        public void onTaskFailed(Task task) {
            post();
        }

        @Override
        public void onTaskExtEvent(Task task) {
            post();
        }
    }
}
