/*
 * Result callback of a login: success, or a code with a message.
 */
package com.tencent.mtt.base.account.facade;

/**
 * Told the result of a login started through IAccountService.
 */
public interface AccountUIListener {

    void onLoginSuccess();

    void onLoginFailed(int code, String msg);
}
