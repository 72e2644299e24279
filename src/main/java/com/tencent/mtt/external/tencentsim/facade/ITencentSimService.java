/*
 * Declares the card check and a one-line debug string, published through the service annotation.
 */
package com.tencent.mtt.external.tencentsim.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The carrier's SIM card service: whether the user has its card, and its state for debugging.
 */
@Service
public interface ITencentSimService {

    boolean isTencentSimUser();

    String getDebugInfo();
}
