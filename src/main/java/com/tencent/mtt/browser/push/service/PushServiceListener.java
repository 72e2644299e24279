/*
 * Callback interface taking one int action code per event.
 */
package com.tencent.mtt.browser.push.service;

/**
 * Told about events of the push service process (2: the GUID has arrived).
 */
public interface PushServiceListener {
    void onServiceEvent(int action);
}
