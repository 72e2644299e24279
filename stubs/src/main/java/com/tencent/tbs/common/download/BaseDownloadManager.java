// Stands in for the browser engine SDK's download manager: the listener types that the app's own
// download service takes.
package com.tencent.tbs.common.download;

public class BaseDownloadManager {

    /**
     * Told how the user answered a download (2 and 3 are the ones reported).
     */
    public interface OnDownloadFeedbackListener {
        void notifyFeedbackEvent(int event);
    }

    /**
     * Told whether downloads go on in the background when the app is left.
     */
    public interface BackgroundDownloadDialogCallback {
        void goOnDownload();

        void stopDownload();
    }
}
