/*
 * A lazily created singleton behind IFileManager. The guide index is an int kept in AppSettings.
 * The file app always counts as installed, so the install calls answer at once. moveToCryptBox
 * moves a file into the box folder under the app's files directory and reports a numeric result.
 */
package com.tencent.mtt.browser.file;

import android.view.View;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.browser.file.facade.InstallCallback;
import com.tencent.mtt.setting.AppSettings;

import java.io.File;

/**
 * The file manager's services to the browser. The crypt box is the app's secret box (the
 * "secret_box" folder of its files), so the file app that holds it is always at hand.
 */
public class FileManagerImpl implements IFileManager {

    static final String KEY_GUID_INDEX = "file_home_guid_index";

    static final String CRYPT_BOX_DIR = "secret_box";

    /**
     * The install result that tells the file app is ready.
     */
    static final int INSTALL_DONE = 2;

    private static FileManagerImpl sInstance = null;

    public static synchronized FileManagerImpl getInstance() {
        if (sInstance == null) {
            sInstance = new FileManagerImpl();
        }
        return sInstance;
    }

    @Override
    public int fileHomeGuidIndexGet() {
        // Returns 0 until an index has been set.
        return AppSettings.getInstance().getInt(KEY_GUID_INDEX, 0);
    }

    @Override
    public void fileHomeGuidIndexSet(int index) {
        AppSettings.getInstance().setInt(KEY_GUID_INDEX, index);
    }

    @Override
    public boolean isTencentFileInstall() {
        return true;
    }

    @Override
    public void installTencentFile(String url, InstallCallback callback) {
        if (callback != null) {
            // Answers INSTALL_DONE at once, on the caller's thread.
            callback.onInstallResult(INSTALL_DONE);
        }
    }

    @Override
    public void showInstallTencentFileDialog(String imageUrl, View.OnClickListener onInstall,
            View.OnClickListener onCancel) {
        if (onInstall != null) {
            // Runs the install action at once with a null view instead of showing a dialog;
            // onCancel is never called, so the listener must accept a null view.
            onInstall.onClick(null);
        }
    }

    /**
     * Moves the file into the secret box under a free name; the callback hears 0 on success, 1
     * when there is no such file, 2 when it could not be moved.
     */
    @Override
    public void moveToCryptBox(String filePath, ResultCallback callback) {
        File file = filePath == null ? null : new File(filePath);
        int result;
        if (file == null || !file.isFile()) {
            result = 1;
        } else {
            // The box lives under the app's files directory; a null from createDir ends in result
            // 2.
            File box = FileUtils.createDir(ContextHolder.getAppContext().getFilesDir(), CRYPT_BOX_DIR);
            File target = box == null ? null
                    : new File(box, FileUtils.renameFileIfExist(box.getAbsolutePath(), file.getName()));
            // Renaming is tried first. When it fails, for example across storage volumes, the file
            // is copied and the source deleted, and moved is true only if both steps succeed.
            // Example: moving a file from the sdcard into internal storage usually takes the copy
            // path.
            boolean moved = target != null && (file.renameTo(target)
                    || FileUtils.copyFile(file.getAbsolutePath(), target.getAbsolutePath()) && file.delete());
            result = moved ? 0 : 2;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
