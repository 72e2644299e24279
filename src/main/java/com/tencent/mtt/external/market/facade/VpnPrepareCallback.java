/*
 * A single-method callback that carries the prepare result as an int code.
 */
package com.tencent.mtt.external.market.facade;

/**
 * Told when the market's VPN has been prepared (prepared 1) or not.
 */
public interface VpnPrepareCallback {
    void onVPNPrepare(int prepared);
}
