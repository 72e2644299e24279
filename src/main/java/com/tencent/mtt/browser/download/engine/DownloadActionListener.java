package com.tencent.mtt.browser.download.engine;

import com.tencent.tbs.common.download.BaseDownloadManager;

import java.util.ArrayList;

/**
 * Hears what the user chose in the download handler's dialogs.
 */
public interface DownloadActionListener {

    void onTaskRestarted(DownloadTask task);

    /**
     * The download kept until the storage is switched; null drops it.
     */
    void setPendingDownload(DownloadInfo info);

    /**
     * Downloads that are added together once the user confirms them.
     */
    class DownloadBatchInfo {
        public ArrayList<DownloadTask> tasks;
        public BaseDownloadManager.OnBatchAddedCallback callback;
    }

    /**
     * A download that waits for the user to confirm it.
     */
    class DownloadNotifyInfo {
        public DownloadInfo info;
        public BaseDownloadManager.OnDownloadFeedbackListener feedbackListener;
    }
}
