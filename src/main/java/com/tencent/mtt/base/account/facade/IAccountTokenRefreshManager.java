package com.tencent.mtt.base.account.facade;

/**
 * Refreshes the tokens of the signed-in account before they expire.
 */
public interface IAccountTokenRefreshManager {
}
