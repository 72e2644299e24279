/*
 * Maps each key to its FileBaseInfo under the object's lock. getFileInfo returns null for unknown
 * keys, while setUploadStatus creates the entry first, so only status writes add keys.
 */
package com.tencent.mtt.browser.file.filestore;

import java.util.HashMap;
import java.util.Map;

/**
 * The files of one type in the file store, by key.
 */
public class FileStoreGroup {

    private final Map<String, FileBaseInfo> infos = new HashMap<String, FileBaseInfo>();

    public synchronized FileBaseInfo getFileInfo(String key) {
        return infos.get(key);
    }

    public synchronized void setUploadStatus(String key, int status) {
        FileBaseInfo info = infos.get(key);
        if (info == null) {
            info = new FileBaseInfo();
            info.key = key;
            infos.put(key, info);
        }
        info.uploadStatus = status;
    }
}
