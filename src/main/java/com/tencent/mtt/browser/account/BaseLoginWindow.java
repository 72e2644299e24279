package com.tencent.mtt.browser.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountCallback;
import com.tencent.mtt.base.account.facade.AccountFacade.AccountFacadeCallback;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.account.engine.AccountService;
import com.tencent.mtt.browser.account.login.AuthLoginView;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.toast.MttToaster;

import qb.account.R;

/**
 * One sign-in: the sign-in page (the fast sign-in buttons for QQ and WeChat that the device
 * allows, in a dialog), the loading dialog while an attempt runs, and the outcome, which goes to
 * the callback. A failure shows the message of its bundle (KEY_MSG_MESSAGE), or the default one.
 */
public abstract class BaseLoginWindow implements View.OnClickListener, DialogInterface.OnDismissListener {

    protected Context context;
    protected AccountFacadeCallback loginCallback;
    protected ProgressDialog loadingDialog;
    protected String loadingText;
    private Dialog pageDialog;

    public BaseLoginWindow(Context context) {
        this.context = context;
    }

    public void setCallback(AccountFacadeCallback callback) {
        loginCallback = callback;
    }

    /**
     * Bit 1 allows QQ, bit 2 WeChat.
     */
    public int getAllowAuthFlag() {
        return getAvailableLoginType();
    }

    public abstract int getAvailableLoginType();

    public abstract boolean saveAccountInfo(Object obj);

    public abstract void updateDuration(int iDuration);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void retryQuickLogin();

    public abstract void cancelLogin();

    public abstract void onLoginCanceled();

    /**
     * Signs in again with QQ without the page.
     */
    public void autoLogin() {
        onLoginStart();
    }

    /**
     * Shows the sign-in page.
     */
    public void manualLogin() {
        AuthLoginView page = new AuthLoginView(context, (byte) 2, 7,
                ResourceUtils.getString(R.string.account_login_choose_title), null, this);
        page.setLoginClickListener(this);
        pageDialog = new Dialog(context);
        pageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pageDialog.setContentView(page);
        pageDialog.setOnDismissListener(this);
        pageDialog.show();
        onShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 14002:
        case 14004:
            onLoginStart();
            break;
        case 14005:
            startLogin();
            break;
        case 14003:
            autoLogin();
            break;
        default:
            break;
        }
    }

    /**
     * Starts the QQ sign-in.
     */
    public void onLoginStart() {
        showLoading();
        if (loginCallback != null) {
            loginCallback.onLoginStart();
        }
        retryQuickLogin();
    }

    /**
     * Starts the WeChat sign-in; its outcome reaches the quick sign-in's listeners.
     */
    public void startLogin() {
        showLoading();
        if (loginCallback != null) {
            loginCallback.onLoginStart();
        }
        AccountService.getInstance().requestWXAccountInfo(new AccountCallback() {
            @Override
            public void onLoginSuccess(AccountInfo accountInfo) {
                handleLoginSuccess(accountInfo.getQQorWxId(), accountInfo);
            }

            @Override
            public void onLoginFailed(int errorCode) {
                Bundle data = new Bundle();
                data.putString(WTLoginManager.KEY_MSG_MESSAGE, WTLoginManager.defaultErrorMessage);
                WTLoginManager.getInstance().getQuickLoginProxy().callListenerLoginFail("", errorCode, data);
            }
        });
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(loadingText);
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The cancel action (2) closes the page when it shows and ends the attempt as cancelled.
     */
    protected boolean handleAction(int action, Object[] args) {
        if (action == 2 && pageDialog != null && pageDialog.isShowing()) {
            pageDialog.dismiss();
            return true;
        }
        return false;
    }

    protected void handleLoginSuccess(String loginName, AccountInfo info) {
        dismissLoading();
        saveAccountInfo(info);
        if (pageDialog != null) {
            pageDialog.setOnDismissListener(null);
            pageDialog.dismiss();
        }
        if (loginCallback != null) {
            loginCallback.onLoginSuccess();
        }
    }

    protected void handleLoginFail(String loginName, int errorCode, Bundle data) {
        dismissLoading();
        if (errorCode == LoginStateManager.ERROR_CANCELED) {
            if (loginCallback != null) {
                loginCallback.onLoginCancel();
            }
            return;
        }
        String message = data == null ? null : data.getString(WTLoginManager.KEY_MSG_MESSAGE);
        MttToaster.show(TextUtils.isEmpty(message) ? WTLoginManager.defaultErrorMessage : message, Toast.LENGTH_SHORT);
        if (loginCallback != null) {
            loginCallback.onLoginFailed(errorCode);
        }
    }

    protected void showCheckImage(String url, Bitmap bitmap) {
        dismissLoading();
        new DialogBuilder().setTitle(url).setImage(new BitmapDrawable(context.getResources(), bitmap), false)
                .create().show();
    }

    protected boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected void retryQuickLoginCancel() {
        WTLoginManager.getInstance().getQuickLoginProxy().cancelLogin();
    }

    /**
     * The user came back without an answer from the app that signs in.
     */
    public void onActivityRestart() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            onLoginCanceled();
        }
    }

    public void onShow() {
    }

    public void onDismiss() {
    }

    /**
     * The page gave way to another one (mainIndex names which): it closes.
     */
    protected void onCustomAction(int mainIndex) {
        onHidden();
    }

    public void onHidden() {
        if (pageDialog != null && pageDialog.isShowing()) {
            pageDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismiss();
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            onLoginCanceled();
        }
    }

    public void onDestroy() {
        dismissLoading();
        if (pageDialog != null) {
            pageDialog.setOnDismissListener(null);
            pageDialog.dismiss();
        }
    }

    public void release() {
        onDestroy();
    }
}
