/*
 * A callback with one method that declares RemoteException, so every caller of it must handle that
 * exception.
 */
package com.tencent.mtt.browser.account.service;

import android.os.RemoteException;

import com.tencent.mtt.base.account.AccountInfo;

/**
 * Told the result of IAccountService.refreshToken: the refreshed account, or an error code.
 */
public interface IAccountTokenRefreshListener {

    void onRefreshToken(AccountInfo accountInfo, int errCode) throws RemoteException;
}
