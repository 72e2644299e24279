/*
 * UpgradeService implements it, keeping a check's answer so the install and download methods can
 * use it afterwards.
 */
package com.tencent.mtt.browser.update.facade;

import com.tencent.mtt.base.wup.WUPRequest;

/**
 * The app's own upgrade: checking for a new version, downloading and installing it.
 */
public interface IUpgradeService {

    /**
     * Checks for a new version now; the answer goes to the callback set.
     */
    void manualUpdate();

    void setUpdateInfoCallback(IUpdateInfoCallback callback);

    /**
     * The request that asks the server for a new version (type 0: the check made at start).
     */
    WUPRequest getUpdateRequest(int type);

    /**
     * The new version's package is downloaded and can be installed.
     */
    boolean canInstall();

    String getInstallPath();

    /**
     * Deletes only the download a type 0 check started by itself.
     */
    void clearAutoTask();

    void doManualDownload();
}
