/*
 * Wraps one path as a single-file FSFileInfo list and passes it, with the caller's callback and
 * progress flag, to FileEncryptManager.encrypt.
 */
package com.tencent.mtt.file.secure.data.encrypt;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.file.secure.encrypt.manager.FileEncryptManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves a file by its path into the secret box, through the file encryption of the file module.
 */
public class SecureFileManager {

    /**
     * Built lazily under the class lock on the first getInstance call.
     */
    private static SecureFileManager instance;

    public static synchronized SecureFileManager getInstance() {
        if (instance == null) {
            instance = new SecureFileManager();
        }
        return instance;
    }

    public void encryptFile(String path, IFileManager.FileCallback callback, boolean showProgress) {
        File file = new File(path);
        FSFileInfo info = new FSFileInfo();
        info.filePath = file.getAbsolutePath();
        info.fileName = file.getName();
        // The path is made absolute first; a missing file gives length 0, so fileSize is 0 rather
        // than an error here.
        info.fileSize = file.length();
        List<FSFileInfo> files = new ArrayList<FSFileInfo>();
        files.add(info);
        FileEncryptManager.getInstance().encrypt(files, callback, showProgress);
    }
}
