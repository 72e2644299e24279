/*
 * Lazily created singleton that builds a fresh map from each available storage root to a
 * VolumeInfo on every call.
 */
package com.tencent.ipai.browser.file.filestore;

import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.ContextHolder;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Knows the storage volumes that are mounted now.
 */
public class FileStoreManager {

    private static FileStoreManager instance = null;

    public static synchronized FileStoreManager getInstance() {
        if (instance == null) {
            instance = new FileStoreManager();
        }
        return instance;
    }

    /**
     * Each mounted volume by its root folder, read again on every call since cards come and go.
     */
    public Map<File, VolumeInfo> getVolumeMap() {
        // A linked map keeps the order in which the roots were listed; a root listed twice keeps
        // its first place but gets the later VolumeInfo.
        Map<File, VolumeInfo> volumes = new LinkedHashMap<File, VolumeInfo>();
        for (File root : SdCardInfo.Utils.getAvailableSDcardDirs(ContextHolder.getAppContext())) {
            volumes.put(root, new VolumeInfo(root));
        }
        return volumes;
    }
}
