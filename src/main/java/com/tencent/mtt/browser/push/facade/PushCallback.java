package com.tencent.mtt.browser.push.facade;

/**
 * Told about the push requests of the push manager.
 */
public interface PushCallback {
}
