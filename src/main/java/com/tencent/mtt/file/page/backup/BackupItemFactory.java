/*
 * Creates a BackupInfoProvider carrying the given size for a backup page.
 */
package com.tencent.mtt.file.page.backup;

class BackupItemFactory {
    static BackupContentSource create(String type, int size) {
        return new BackupInfoProvider().setSize(size);
    }
}
