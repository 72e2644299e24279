// Stand-in for the cloud disk backup of the file module (cloud disk SDK): nobody is ever signed
// in to the cloud disk, so no file is backed up and nothing is sent; every backup fails.
package com.tencent.mtt.file.cloud.backup;

import java.util.List;

public class CloudBackupManager {
    public static final int RESULT_NOT_SIGNED_IN = -1;

    private static CloudBackupManager instance;

    public static synchronized CloudBackupManager getInstance() {
        if (instance == null) {
            instance = new CloudBackupManager();
        }
        return instance;
    }

    public void backupFiles(List<String> paths, List<Integer> fileIds, List<Integer> fileTypes, BackupCallback callback) {
        if (callback != null) {
            callback.onResult(RESULT_NOT_SIGNED_IN);
        }
    }
}
