/*
 * Service contract: whether to recover, whether the recovered window is the home page, and
 * cancelling the recovery.
 */
package com.tencent.mtt.browser.engine.recover.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * Brings back the windows of the last run after a crash or a kill.
 */
@Service
public interface IRecover {

    boolean needRecover();

    boolean isHomeRecover();

    void cancelRecover();
}
