// Stand-in for the cloud disk backup of the file module (cloud disk SDK): the backup state of a
// file; with no cloud disk no file is ever waiting for, being sent to or kept by a backup.
package com.tencent.mtt.file.cloud.backup;

public class FileLockManager {
    public static final int STATUS_NOT_BACKED_UP = 2;

    private static FileLockManager instance;

    public static synchronized FileLockManager getInstance() {
        if (instance == null) {
            instance = new FileLockManager();
        }
        return instance;
    }

    public int getLockStatus(int fileId) {
        return STATUS_NOT_BACKED_UP;
    }
}
