package com.tencent.mtt.browser.account;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mtt.base.account.AccountInfo;

/**
 * Hears the outcome of a quick sign-in: the account, or the failure with its code and the message
 * bundle, or a check picture to show.
 */
public interface IWTLoginStateListener {
    void onLoginSucc(AccountInfo info);

    void onLoginFail(String loginName, int errorCode, Bundle data);

    void onShowCheckImage(String httpUrl, Bitmap bitmap);
}
