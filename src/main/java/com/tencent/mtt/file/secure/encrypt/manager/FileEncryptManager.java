/*
 * Starts a new thread for each encrypt call, hands each file's path to the IFileManager service's
 * moveToCryptBox one by one, then reports a failure count to the caller from that thread.
 */
package com.tencent.mtt.file.secure.encrypt.manager;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.List;

/**
 * Moves files into the secret box (the file service's crypt box), off the main thread.
 */
public class FileEncryptManager {

    private static FileEncryptManager instance;

    public static synchronized FileEncryptManager getInstance() {
        if (instance == null) {
            instance = new FileEncryptManager();
        }
        return instance;
    }

    /**
     * The callback hears 0 when every file moved, else the number that did not.
     */
    public void encrypt(final List<FSFileInfo> files, final IFileManager.ResultCallback callback, boolean showProgress) {
        new Thread("FileEncrypt") {
            @Override
            public void run() {
                // A one-element array, because the anonymous per-file callback cannot assign a
                // captured local; each nonzero result code it is given adds one.
                final int[] failed = new int[1];
                IFileManager fileManager = QBContext.getInstance().getService(IFileManager.class);
                for (FSFileInfo info : files) {
                    fileManager.moveToCryptBox(info.filePath, new IFileManager.ResultCallback() {
                        @Override
                        public void onResult(int resultCode) {
                            if (resultCode != 0) {
                                failed[0]++;
                            }
                        }

                        // Progress and cancel reports are ignored; only onResult affects the
                        // count.
                        @Override
                        public void onProgress(int resultCode) {
                        }

                        @Override
                        public void onCancel(int resultCode) {
                        }
                    });
                }
                // The callback is optional; when given, it runs on this worker thread, so UI work
                // in it must be posted back.
                if (callback != null) {
                    callback.onResult(failed[0]);
                }
            }
        }.start();
    }
}
