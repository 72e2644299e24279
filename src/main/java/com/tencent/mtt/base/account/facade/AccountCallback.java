/*
 * Result callback of one login request: success carries the resulting AccountInfo, failure an int
 * error code.
 */
package com.tencent.mtt.base.account.facade;

import com.tencent.mtt.base.account.AccountInfo;

/**
 * Told the account that a login request brought, or why it failed.
 */
public interface AccountCallback {

    void onLoginSuccess(AccountInfo accountInfo);

    void onLoginFailed(int errorCode);
}
