package com.tencent.mtt.browser.account;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountCallback;
import com.tencent.mtt.browser.account.engine.AccountService;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick sign-in through the QQ app: asks the account service for a QQ account and tells its
 * listeners the outcome. After cancelLogin an outcome is dropped until deCacelLogin.
 */
public class IWTQuickLoginProxy {

    private final List<IWTLoginStateListener> listeners = new ArrayList<IWTLoginStateListener>();
    private boolean canceled = false;

    public synchronized void addWTLoginStateListener(IWTLoginStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clearWTLoginStateListener(IWTLoginStateListener listener) {
        listeners.remove(listener);
    }

    public void quikLogin() {
        AccountService.getInstance().requestQQAccountInfo(new AccountCallback() {
            @Override
            public void onLoginSuccess(AccountInfo accountInfo) {
                for (IWTLoginStateListener listener : snapshot()) {
                    listener.onLoginSucc(accountInfo);
                }
            }

            @Override
            public void onLoginFailed(int errorCode) {
                Bundle data = new Bundle();
                data.putString(WTLoginManager.KEY_MSG_MESSAGE, WTLoginManager.defaultErrorMessage);
                callListenerLoginFail("", errorCode, data);
            }
        });
    }

    /**
     * The QQ app's answer to the sign-in activity it was started for.
     */
    public void onQuickLoginActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            Bundle bundle = new Bundle();
            bundle.putString(WTLoginManager.KEY_MSG_MESSAGE, WTLoginManager.defaultErrorMessage);
            callListenerLoginFail("", resultCode, bundle);
        }
    }

    public void callListenerLoginFail(String loginName, int errorCode, Bundle data) {
        for (IWTLoginStateListener listener : snapshot()) {
            listener.onLoginFail(loginName, errorCode, data);
        }
    }

    public synchronized void cancelLogin() {
        canceled = true;
    }

    public synchronized void deCacelLogin() {
        canceled = false;
    }

    private synchronized List<IWTLoginStateListener> snapshot() {
        return canceled ? new ArrayList<IWTLoginStateListener>() : new ArrayList<IWTLoginStateListener>(listeners);
    }
}
