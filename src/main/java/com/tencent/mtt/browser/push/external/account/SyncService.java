/*
 * Wraps the platform's global auto-sync setting from ContentResolver as a static call and keeps no
 * state of its own.
 */
package com.tencent.mtt.browser.push.external.account;

import android.content.ContentResolver;

/**
 * The device's account sync switch, which the push part reports.
 */
public class SyncService {

    public static boolean isMasterSyncAutomatically() {
        return ContentResolver.getMasterSyncAutomatically();
    }
}
