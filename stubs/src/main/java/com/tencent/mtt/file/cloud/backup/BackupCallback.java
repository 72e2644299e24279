// Stand-in for the cloud disk backup of the file module (cloud disk SDK): told the result of a
// backup.
package com.tencent.mtt.file.cloud.backup;

public interface BackupCallback {
    void onResult(int result);
}
