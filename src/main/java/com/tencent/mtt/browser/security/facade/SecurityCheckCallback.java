/*
 * For securityFileCheck, onSecurityCheckStart comes first, then the result with the fromXB flag
 * passed through unchanged.
 */
package com.tencent.mtt.browser.security.facade;

import com.tencent.mtt.base.security.check.CheckState;

/**
 * Told when a security check starts, and its result.
 */
public interface SecurityCheckCallback {
    void onSecurityCheckStart();

    void onSecurityCheckResult(CheckState state, boolean fromXB);
}
