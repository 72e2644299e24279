/*
 * The browsing history service. Its cache of recent pages is saved on pause, either synchronously
 * or asynchronously.
 */
package com.tencent.mtt.browser.history.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The browsing history; its cache of recent pages is saved when the app pauses.
 */
@Service
public interface IHistoryService {
    void saveRecentCache(boolean async);
}
