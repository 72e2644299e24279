/*
 * Gathers the callback types and entry points the browser calls: a get and set pair for the guide
 * index, the file app's install check and dialog, and moving a file into the crypt box, whose
 * outcome arrives on a ResultCallback.
 */
package com.tencent.mtt.browser.file.facade;

import android.view.View;

/**
 * The file manager's services to the browser: the crypt box, the separate file app, and the guide
 * shown on the file home page.
 */
public interface IFileManager {

    /**
     * Told about the file controller's window snapshots.
     */
    interface ControllerCallback {
    }

    /**
     * Told how a file operation ends (resultCode 0 is success) and how it goes meanwhile.
     */
    interface ResultCallback {
        void onResult(int resultCode);

        void onProgress(int resultCode);

        void onCancel(int resultCode);
    }

    /**
     * Adds nothing to ResultCallback; it is another name for the same three methods.
     */
    interface FileCallback extends ResultCallback {
    }

    /**
     * Told how a move of files goes and how it ends (code 0 is success).
     */
    interface OperationCallback {
        void onComplete(int code);

        void onProgress(int code);
    }

    int fileHomeGuidIndexGet();

    void fileHomeGuidIndexSet(int index);

    boolean isTencentFileInstall();

    void installTencentFile(String url, InstallCallback callback);

    void showInstallTencentFileDialog(String imageUrl, View.OnClickListener onInstall, View.OnClickListener onCancel);

    void moveToCryptBox(String filePath, ResultCallback callback);
}
