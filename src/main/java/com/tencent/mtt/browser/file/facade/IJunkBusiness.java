/*
 * Feeds two outside surfaces and manages one overlay. The send methods push data to the resident
 * notification, optionally forcing a refresh, and to the fast link; the get methods return the
 * notification text and the memory figure. The cover can be shown, checked and removed.
 */
package com.tencent.mtt.browser.file.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The junk clean business: the cleaning cover shown over the window, and the memory and junk
 * figures handed to the resident notification and the fast link.
 */
@Service
public interface IJunkBusiness {
    String getJunkDataForResidentNotification();

    float getMemDataForFastLink();

    boolean isJunkCoverShowing();

    void removeJunkCoverIfNeed();

    void sendDataToFastLink();

    void sendDataToResidentNotification(boolean forceRefresh);

    /**
     * Shows the cover of the given type over the window; url is the url that asked for it.
     */
    void showJunkCover(int notifyLevel, String url);
}
