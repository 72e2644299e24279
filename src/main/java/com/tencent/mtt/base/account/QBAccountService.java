/*
 * Function-window extension for function/account, function/usercenter and function/auth.
 * createWindow returns an AccountCenterWindow for every action except those starting with
 * function/auth, which get null. The instance comes from a lazily created, synchronized singleton,
 * and the context is the only argument the window receives.
 */
package com.tencent.mtt.base.account;

import android.content.Context;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.base.functionwindow.IFuncwindowExtension;
import com.tencent.mtt.browser.account.login.AccountCenterWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;

/**
 * The account's windows: the account centre for function/account and function/usercenter. The
 * third-party authorisation (function/auth) has no window here.
 */
@ExtensionImpl(
        createMethod = CreateMethod.GET,
        extension = IFuncwindowExtension.class,
        filters = {"function/account", "function/usercenter", "function/auth"}
)
public class QBAccountService implements IFuncwindowExtension {

    private static QBAccountService instance;

    public static synchronized QBAccountService getInstance() {
        if (instance == null) {
            instance = new QBAccountService();
        }
        return instance;
    }

    @Override
    public FunctionWindow createWindow(Context context, String action, FunctionWindowParams params) {
        // startsWith also matches actions with text after function/auth; a null action falls
        // through to the account centre.
        if (action != null && action.startsWith("function/auth")) {
            return null;
        }
        return new AccountCenterWindow(context);
    }
}
