package com.tencent.mtt.browser.engine.recover.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * Brings back the windows of the last session when the program starts again.
 */
@Service
public interface IRecover {
    void cancelRecover();
}
