package com.tencent.mtt.browser.account.index;

import android.app.Activity;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountConst;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ connect login: the one connect instance and the account made from its token.
 */
public class AccountLoginHelper {
    private static AccountLoginHelper instance = null;
    private Tencent tencent = null;

    public static synchronized AccountLoginHelper getInstance() {
        if (instance == null) {
            instance = new AccountLoginHelper();
        }
        return instance;
    }

    public synchronized Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(AccountConst.QQ_CONNECT_APPID, ContextHolder.getAppContext());
        }
        return tencent;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        getTencent().login(activity, scope, listener);
    }

    /**
     * A connect account with the open id and access token of a login.
     */
    public AccountInfo createAccountInfo(String accessToken, String openId, String expires) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.mType = AccountInfo.TYPE_CONNECT;
        accountInfo.openid = openId;
        accountInfo.access_token = accessToken;
        return accountInfo;
    }
}
