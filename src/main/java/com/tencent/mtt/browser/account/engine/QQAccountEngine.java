package com.tencent.mtt.browser.account.engine;

import android.content.Context;
import android.content.Intent;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.account.index.LoginCallbackHolder;
import com.tencent.mtt.browser.account.index.QQLoginActivity;

/**
 * Gets a QQ account: QQLoginActivity signs in and answers the callback waiting under the
 * transaction.
 */
public class QQAccountEngine {
    private static QQAccountEngine instance = null;

    public static synchronized QQAccountEngine getInstance() {
        if (instance == null) {
            instance = new QQAccountEngine();
        }
        return instance;
    }

    public void requestAccountInfo(String transaction) {
        LoginCallbackHolder.getInstance().setCallback(AccountService.getInstance().getAccountCallback(transaction));
        Context context = ContextHolder.getAppContext();
        Intent intent = new Intent(context, QQLoginActivity.class);
        intent.putExtra(QQLoginActivity.KEY_TRANSACTION, transaction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
