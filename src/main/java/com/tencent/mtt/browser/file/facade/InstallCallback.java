/*
 * A single method carries the install outcome as an integer result code.
 */
package com.tencent.mtt.browser.file.facade;

/**
 * Told how the install of an app that a file action needs ended.
 */
public interface InstallCallback {
    void onInstallResult(int resultCode);
}
