/*
 * A static shortcut that hands the success notice to the shared AccountService instance and
 * carries no data itself.
 */
package com.tencent.mtt.browser.account.usercenter;

import com.tencent.mtt.browser.account.engine.AccountService;

/**
 * Tells the user centre's listeners what became of a sign-in.
 */
public class UserCenterHelper {
    public static void notifyLoginSuccess() {
        AccountService.getInstance().notifyLoginSuccess();
    }
}
