/*
 * One callback; toIncognito carries the new state, true when browsing is now private.
 */
package com.tencent.mtt.external.setting.facade;

/**
 * Told when private browsing is switched on or off.
 */
public interface IncognitoChangedListener {
    void onIncognitoChanged(boolean toIncognito);
}
