// Stands in for the browser engine SDK's download manager: the listener types that the app's own
// download service takes, and downloads handed on to that service.
package com.tencent.tbs.common.download;

import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;

public class BaseDownloadManager {
    private static BaseDownloadManager sInstance;

    public static synchronized BaseDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseDownloadManager();
        }
        return sInstance;
    }

    /**
     * Hands the download to the app's download service; false when there is none.
     */
    public boolean startDownload(DownloadInfo info) {
        IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
        return service != null && service.startDownloadTask(info) != null;
    }

    /**
     * Told how the user answered a download (2 and 3 are the ones reported).
     */
    public interface OnDownloadFeedbackListener {
        void notifyFeedbackEvent(int event);
    }

    /**
     * Told which downloads of a batch were added, or that the user dropped the batch.
     */
    public interface OnBatchAddedCallback {
        void onBatchAdded(ArrayList<DownloadTask> tasks);

        void onBatchCanceled();
    }

    /**
     * Told whether downloads go on in the background when the app is left.
     */
    public interface BackgroundDownloadDialogCallback {
        void goOnDownload();

        void stopDownload();
    }
}
