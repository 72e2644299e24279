package com.tencent.mtt.browser.account.index;

import com.tencent.mtt.base.account.facade.AccountCallback;

/**
 * Hands the callback of a QQ login request on to the QQLoginActivity that the request starts.
 */
public class LoginCallbackHolder {
    private static LoginCallbackHolder instance = null;
    private AccountCallback callback = null;

    public static synchronized LoginCallbackHolder getInstance() {
        if (instance == null) {
            instance = new LoginCallbackHolder();
        }
        return instance;
    }

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    public AccountCallback getCallback() {
        return callback;
    }
}
