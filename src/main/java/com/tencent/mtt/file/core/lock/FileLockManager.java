/*
 * Holds one shared set of locked file ids, guarded by the instance lock.
 */
package com.tencent.mtt.file.core.lock;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the files that the user has locked; a locked file is left out of the counts.
 */
public class FileLockManager {

    private static final FileLockManager instance = new FileLockManager();

    private final Set<Integer> lockedIds = new HashSet<>();

    public static FileLockManager getInstance() {
        return instance;
    }

    /**
     * 1 when the file is locked, else 0.
     */
    public synchronized int isLocked(int fileId) {
        return lockedIds.contains(fileId) ? 1 : 0;
    }
}
