/*
 * Exposes a single cache-clearing call as a manifest service.
 */
package com.tencent.mtt.external.wegame.facade;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IWeGameService {

    void clearCache();
}
