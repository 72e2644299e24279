package com.tencent.mtt.browser.push.facade;

/**
 * Handed with a MiPush intent to the part that processes it.
 */
public interface MipushProcess {
}
