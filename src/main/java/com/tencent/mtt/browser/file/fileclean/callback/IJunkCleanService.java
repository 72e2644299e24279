/*
 * Junk-cleaning service that starts a clean with a callback and reports scanning, cleaning and
 * cancel state, total junk size and a description.
 */
package com.tencent.mtt.browser.file.fileclean.callback;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IJunkCleanService {

    void clean(boolean asyncShow, JunkCleanCallback callback);

    boolean hasJunk();

    boolean isCancelled();

    boolean isScanning();

    boolean isCleaning();

    /**
     * @return 垃圾总大小
     */
    long getTotalSize();

    String getDescription();
}
