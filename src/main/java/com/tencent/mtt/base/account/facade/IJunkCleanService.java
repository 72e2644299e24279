/*
 * Service contract for the junk scan: scan starts it and reports to a listener until
 * removeListener drops that listener, and the size getters and needClean checks read what it
 * found.
 */
package com.tencent.mtt.base.account.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The junk scan of the storage: starts it, and tells how much junk it found and whether that
 * calls for a clean.
 */
@Service
public interface IJunkCleanService {

    long getJunkSize();

    void removeListener(IJunkScanListener listener);

    void scan(boolean force, IJunkScanListener listener);

    String getJunkSizeText();

    boolean needClean();

    boolean needCleanInScene();
}
