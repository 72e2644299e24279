package com.tencent.mtt.browser.account;

import com.tencent.mtt.base.res.ResourceUtils;

import qb.account.R;

/**
 * Holds the quick sign-in proxy and the message that a failure without one of its own shows.
 */
public class WTLoginManager {

    public static final String defaultErrorMessage = ResourceUtils.getString(R.string.account_login_dialog_net_error);
    static final String KEY_MSG_MESSAGE = ResourceUtils.getString(R.string.KEY_MSG_MESSAGE);

    private static WTLoginManager instance;
    private final IWTQuickLoginProxy quickLoginProxy = new IWTQuickLoginProxy();

    public static synchronized WTLoginManager getInstance() {
        if (instance == null) {
            instance = new WTLoginManager();
        }
        return instance;
    }

    public IWTQuickLoginProxy getQuickLoginProxy() {
        return quickLoginProxy;
    }
}
