package com.tencent.mtt.browser.security.facade;

import com.tencent.mtt.base.security.check.CheckState;

/**
 * Told the result of a security check.
 */
public interface SecurityCheckCallback {
    void onSecurityCheckResult(CheckState state, boolean fromXB);
}
