/*
 * Callback that AppBroadcastReceiver calls with every intent it receives, unfiltered.
 */
package com.tencent.mtt.browser.engine;

import android.content.Intent;

/**
 * Told each broadcast that AppBroadcastReceiver receives (network change, screen on/off …).
 */
public interface AppBroadcastObserver {

    void onBroadcastReceiver(Intent intent);
}
