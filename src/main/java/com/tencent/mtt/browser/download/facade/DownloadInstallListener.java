/*
 * Callbacks a caller implements to follow an app's install from a download: when the install
 * starts, succeeds, or fails.
 */
package com.tencent.mtt.browser.download.facade;

import android.content.Intent;

import com.tencent.mtt.browser.download.engine.DownloadTask;

/**
 * Hears how the install of a downloaded app goes.
 */
public interface DownloadInstallListener {
    void startInstall(DownloadTask task);

    /**
     * intent is the system's package-added broadcast.
     */
    void installSuccess(DownloadTask task, Intent intent);

    void installFail(DownloadTask task);
}
