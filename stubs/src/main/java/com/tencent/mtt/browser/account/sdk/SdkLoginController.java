// Stands in for the sign-in SDK's login controller, which is not here: every sign-in fails with
// ERROR_NO_SDK, so nobody is ever signed in.
package com.tencent.mtt.browser.account.sdk;

import com.tencent.mtt.base.account.facade.AccountFacade.AccountFacadeCallback;

public class SdkLoginController {

    public static final int ERROR_NO_SDK = -7643125;

    private AccountFacadeCallback callback;
    private boolean waiting = false;

    public void setCallback(AccountFacadeCallback callback) {
        this.callback = callback;
    }

    public void autoLogin() {
        fail();
    }

    public void manualLogin() {
        waiting = true;
        if (callback != null) {
            callback.onLoginStart();
        }
        fail();
    }

    /**
     * The user came back to the program while a sign-in waited: it ends as cancelled.
     */
    public void onActivityRestart() {
        if (waiting) {
            waiting = false;
            if (callback != null) {
                callback.onLoginCancel();
            }
        }
    }

    private void fail() {
        waiting = false;
        if (callback != null) {
            callback.onLoginFailed(ERROR_NO_SDK);
        }
    }
}
