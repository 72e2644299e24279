/*
 * Exposes only init, with no arguments and no result, so callers learn nothing of how it went.
 */
package com.tencent.mtt.external.freeflow.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The carrier's free data plan; started when the boot is complete.
 */
@Service
public interface IFreeFlowService {
    void init();
}
