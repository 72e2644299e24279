/*
 * Boot code runs the loader to start watching memory, and code that hits an out-of-memory failure
 * reports it through handleOOMError.
 */
package com.tencent.mtt.browser.memstat.facade;

import com.tencent.common.boot.Loader;

/**
 * Watches the app's memory use, started at boot through its loader.
 */
public interface IMemoryUsageStatService {

    Loader getLoader();

    /**
     * Told that a part ran out of memory (scene 0: image reading), so caches can be freed.
     */
    void handleOOMError(int scene);
}
