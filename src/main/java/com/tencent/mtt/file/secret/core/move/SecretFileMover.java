/*
 * Moves each file into a secret_box folder under the app's private files directory on the IO pool,
 * then reports the failure count once, from that worker thread.
 */
package com.tencent.mtt.file.secret.core.move;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.facade.IFileManager;

import java.io.File;
import java.util.List;

/**
 * Moves files into the secret box's folder in the background; the callback hears 0 when every
 * file was moved, else the number of files that were not.
 */
public class SecretFileMover {
    private static SecretFileMover instance;

    public static synchronized SecretFileMover getInstance() {
        if (instance == null) {
            instance = new SecretFileMover();
        }
        return instance;
    }

    /**
     * With replace a file of the same name in the box is overwritten, else the moved file is
     * kept beside it under a numbered name.
     */
    public void moveFiles(final List<FSFileInfo> files, final IFileManager.OperationCallback callback, final boolean replace) {
        BrowserExecutorSupplier.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                File box = new File(ContextHolder.getAppContext().getFilesDir(), "secret_box");
                box.mkdirs();
                int failed = 0;
                for (FSFileInfo info : files) {
                    File source = new File(info.filePath);
                    File target = new File(box, source.getName());
                    // Without replace, names are tried as name, 1_name, 2_name and so on: with
                    // a.jpg and 1_a.jpg present, the file lands as 2_a.jpg. With replace the plain
                    // name is used as is.
                    for (int i = 1; !replace && target.exists(); i++) {
                        target = new File(box, i + "_" + source.getName());
                    }
                    // A rename is tried first; if it fails, for example across storage volumes,
                    // the file is copied and the source deleted. Anything that is not a regular
                    // file, folders included, counts as failed.
                    if (!source.isFile() || !(source.renameTo(target) || (FileUtils.copyFile(source.getAbsolutePath(), target.getAbsolutePath()) && FileUtils.delete(source)))) {
                        failed++;
                    }
                }
                callback.onComplete(failed);
            }
        });
    }
}
