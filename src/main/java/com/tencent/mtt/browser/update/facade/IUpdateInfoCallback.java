/*
 * UpgradeService calls one of these per finished check, when a callback is set.
 */
package com.tencent.mtt.browser.update.facade;

import MTT.UpgradeRsp;

/**
 * Told the answer of an upgrade check.
 */
public interface IUpdateInfoCallback {
    void onNoUpdate();

    void onUpdateInfo(UpgradeRsp rsp);

    void onCheckFailed();
}
