/*
 * Drives a QQ or WeChat quick login and finishes it by attaching a qbId to the resulting
 * AccountInfo. The constructor creates one IWTLoginStateListener and registers it with both the
 * quick login proxy and LoginStateManager, and onDestroy detaches it again. On success, a QQ
 * account triggers a WUP request of type 0, whose callback writes the qbId into that same
 * AccountInfo before calling onQBIdReady; other accounts go to onQBIdReady directly. Success,
 * check-image and failure results that arrive off the UI thread are forwarded to the main-thread
 * handler as messages 1, 2 and 3. Static helpers decide which login types to offer, based on
 * installed packages.
 */
package com.tencent.mtt.browser.account.login;

import MTT.IDCenterQBIdStruct;
import MTT.IDCenterResponseHeader;
import MTT.QBIdResponse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AndroidRuntimeException;
import android.view.View;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.browser.account.BaseLoginWindow;
import com.tencent.mtt.browser.account.IWTLoginStateListener;
import com.tencent.mtt.browser.account.IWTQuickLoginProxy;
import com.tencent.mtt.browser.account.LoginStateManager;
import com.tencent.mtt.browser.account.WTLoginManager;
import com.tencent.mtt.browser.account.engine.AccountService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;

import qb.account.R;

public class LoginWindow extends BaseLoginWindow implements IWUPRequestCallBack {

    /**
     * 登录监听器用于接收登录情过
     */
    IWTLoginStateListener loginStateListener = null;

    /**
     * 快速登录代理器
     */
    IWTQuickLoginProxy quickLoginProxy = null;

    /**
     * 登录管理器
     */
    LoginStateManager loginManager = null;

    Runnable pendingTask = null;

    /**
     * When true, a successful login does not post showLoadingDialog to the main thread.
     */
    public boolean silentLogin = false;

    /**
     * 在主线程中处理登录结果、验证码和登录失败
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        // msg.obj carries an AccountInfo for 1, a CheckImageInfo for 2 and the login name for 3;
        // for 3, the error code is in arg1 and the detail bundle in getData(). The post methods
        // below fill exactly these slots.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: {
                AccountInfo info = (AccountInfo) msg.obj;
                handleLoginSuccess(info.qq, info);
                break;
            }
            case 2: {
                CheckImageInfo checkInfo = (CheckImageInfo) msg.obj;
                showCheckImage(checkInfo.url, checkInfo.bitmap);
                break;
            }
            case 3: {
                String loginName = (String) msg.obj;
                int errorCode = msg.arg1;
                Bundle data = msg.getData();
                handleLoginFail(loginName, errorCode, data);
                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * 构造函数
     * 
     * @param context
     */
    public LoginWindow(Context context) {
        // The listener must exist before it is handed to the proxy and the manager, so
        // initLoginStateListener runs first.
        super(context);
        initLoginStateListener();
        quickLoginProxy = WTLoginManager.getInstance().getQuickLoginProxy();
        quickLoginProxy.addWTLoginStateListener(loginStateListener);
        loginManager = LoginStateManager.getInstance();
        loginManager.setLoginStateListener(loginStateListener);
    }
    
    
    /**
     * 页面对应信息数据
     * 0, 默认
     * 1，显示qq
     * 2，显示微信
     * 3，qq+微信均显示
     */
    public static int getLoginType(Context param, int loginType) {
        
        // Bit 0 selects QQ and bit 1 selects WeChat, and 0 means both. WeChat is dropped when it
        // is not installed: loginType 3 without WeChat gives 1, and loginType 2 without WeChat
        // gives 0.
        int defaultType = 3;
        if (loginType == 0) {
            loginType = defaultType;
        }
        
        boolean isQQEnable = ((loginType & 0x01) == 0x01);
        boolean isWeChatEnable = ((loginType & 0x02) == 0x02);
        
        
        isWeChatEnable = LoginWindow.isWeChatInstalled() && isWeChatEnable;
        
        /**
         * 刚好确定返回值 1，2，3
         */
        if ( isQQEnable && isWeChatEnable ) {
            return 3;
        } else if ( isQQEnable ) {
            return 1;
        } else if (isWeChatEnable) {
            return 2;
        }
        return 0;
    }
    
    /**
     * The error text becomes the title and the resource string labels the single positive button.
     * The dialog is not cancelable. Pressing the button (id 100) reports code -7643136 to
     * loginCallback when one is set.
     */
    private void showErrorDialog(final String errString) {
        
        final String title = ResourceUtils.getString(R.string.connect_wx_qq_fail_btn_text);
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(errString);
        builder.setMessage((String)null);
        builder.setPositiveButton(title, 1);
        builder.setCancelable(false);
        builder.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( v.getId() == 100 && loginCallback != null) {
                    loginCallback.onLoginAction(-7643136);
                }
            }
        });
        builder.create().show();
    }
    
    
    public static boolean isQQVersionSupported(Context context) {
        // A null context or restricted mode makes QQ unavailable, whatever version is installed.
        if (context == null || FunctionWindowManager.isRestrictedMode()) {
            return false;
        }

        PackageInfo info = PackageUtils.getInstalledPKGInfo("com.tencent.mobileqq", context);
        if (info != null) {
            String version = info.versionName;

            // This is a plain string comparison. "5.1.0" passes here, but "10.2.0" sorts below
            // "4.6.0" because '1' < '4', so the major part is checked separately below.
            if (version.compareTo("4.6.0") >= 0) {
                return true;
            }
            // The text before the first dot is parsed as the major version. "10.2.0" gives 10 and
            // passes; "4.5.9" gives 4 and fails. A non-numeric major part is caught and leads to
            // false.
            int index = version.indexOf(".");
            if (index >= 0) {
                version = version.substring(0, index);
                try {
                    if (Integer.parseInt(version) >= 10) {
                        return true;
                    }
                }
                catch (Exception e) {

                }
            }
        }

        return false;
    }
    

    public static boolean isWeChatInstalled() {
        // SDK version 3 is treated as having no WeChat, without any package lookup.
        if (DeviceUtils.getSdkVersion() == 3) {
            return false;
        }
        return PackageUtils.getInstalledPKGInfo("com.tencent.mm", ContextHolder.getAppContext()) != null;
    }
    
    @Override
    public void onLoginStart() {
        /**
         * qq 开始登录
         */
        loadingText = ResourceUtils.getString(R.string.account_login_dialog_start_qq);
        // loadingText is set before delegating to the base class.
        super.onLoginStart();
    }
    

    @Override
    public void updateDuration(int iDuration) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only these two request codes are handled; results for any other code are ignored.
        if (requestCode == 1201 || requestCode == 1202) {
            // 处理登录
            IWTQuickLoginProxy wxQQLogin = WTLoginManager.getInstance().getQuickLoginProxy();

            // Activity.RESULT_OK (-1) hands the intent to the proxy to complete the login.
            // RESULT_CANCELED (0) is reported as a failure with code -7643123, an empty name and
            // no data.
            if (-1 == resultCode) {
                // QQ登录成功
                // 回调客户端是否成功
                if (wxQQLogin != null) {
                    wxQQLogin.onQuickLoginActivityResult(requestCode, resultCode, data);
                }
            } else if (resultCode == 0) {
                // QQ登录取消
                if (wxQQLogin != null) {
                    wxQQLogin.callListenerLoginFail("",
                            -7643123,
                            null);
                }
            } else {
                // QQ登录失败
                if (data == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ResourceUtils.getString(R.string.KEY_MSG_MESSAGE),
                            WTLoginManager.defaultErrorMessage);
                    if (wxQQLogin != null) {
                        wxQQLogin.callListenerLoginFail("",
                                -7643125,
                                bundle);
                    }
                }
            }
        }

    }

    /**
     * 处理qbId更新请求结果
     * 
     * @param response
     * @param requestData
     */
    void handleQBIdResponse(WUPResponseBase response, Object requestData) {
        // Errors are checked in order. No response, or no "stRsp" entry, gives -7643131; a missing
        // header or an iCode other than 200 gives -7643132. requestData must be the AccountInfo
        // bound to the request, since it is cast and updated in place.
        if (response == null) {
            notifyNetError(requestData, -7643131);
            return;
        }
        QBIdResponse qbIdResp = (QBIdResponse) response.get("stRsp");
        if (qbIdResp == null) {
            notifyNetError(requestData, -7643131);
        } else {
            IDCenterResponseHeader stHead = qbIdResp.stRspHeader;
            if (stHead == null || stHead.iCode != 200) {
                notifyNetError(requestData, -7643132);
            } else {
                // 获取qbid
                IDCenterQBIdStruct idCenterQBIdStruct = qbIdResp.stQBId;
                AccountInfo info = (AccountInfo) requestData;
                info.qbId = idCenterQBIdStruct.sQBId;
                onQBIdReady(info);
            }
        }
    }

    /**
     * Can be called from any thread. On the UI thread the success is handled directly; otherwise
     * any pending message 1 is dropped and a new one is posted, so only the latest AccountInfo
     * reaches handleLoginSuccess.
     */
    public void onQBIdReady(AccountInfo info) {
        // 设置qbid
        if (isUiThread()) {
            handleLoginSuccess(info.qq, info);
        } else {
            handler.removeMessages(1);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }

    /**
     * 网络问题
     * 
     * @param inData
     */
    void notifyNetError(Object inData, int errorCode) {
        // inData is cast to AccountInfo and its qq field is used as the login name, so the bound
        // object must be a non-null AccountInfo. The bundle carries the error code, an empty title
        // and the network-error text, under keys read from string resources.
        AccountInfo info = (AccountInfo) inData;
        Bundle data = new Bundle();
        data.putInt(ResourceUtils.getString(R.string.KEY_MSG_ID), errorCode);
        data.putString(ResourceUtils.getString(R.string.KEY_MSG_TITLE), "");
        data.putString(ResourceUtils.getString(R.string.KEY_MSG_MESSAGE),
                ResourceUtils.getString(R.string.account_login_dialog_net_error));
        postLoginFail(info.qq, errorCode, data);
    }

    /**
     * 保存登录信息
     */
    @Override
    public boolean saveAccountInfo(Object obj) {
        // Any exception yields false. An AndroidRuntimeException is rethrown only when
        // IHostService.isDebugWindowEnable is set.
        boolean bRet = false;
        try {
            AccountInfo info = (AccountInfo) obj;
            bRet = AccountService.getInstance().saveAccount(info);

        } catch (AndroidRuntimeException arte) {
            if (IHostService.isDebugWindowEnable) {
                throw arte;
            }
        } catch (Exception e) {
        }
        return bRet;
    }

    @Override
    public void startLogin() {
        // Without WeChat installed, the login does not start and an error dialog appears instead;
        // otherwise loadingText is set before the base class starts the login.
        if ( !LoginWindow.isWeChatInstalled() ) {
            showErrorDialog(ResourceUtils.getString(R.string.account_login_can_not_use_wx_tips));
        } else {
            loadingText = ResourceUtils.getString(R.string.account_login_dialog_start_qq);
            super.startLogin();
        }
    }

    /**
     * 发起qb id请求
     * 
     * @param in
     */
    public void requestQBId(AccountInfo in) {
        
        // This window is passed as the callback, and type 0 tags the request so that
        // onWUPTaskSuccess and onWUPTaskFail route it to the qbId handling. Those callbacks expect
        // getBindObject() to return this AccountInfo.
        WUPRequest request = AccountService.getInstance().getQBIDRequestByWX(in, this);

        request.setType((byte) 0);
        WUPTaskProxy.send(request);
    }

    /**
     * 告知登陆失败了
     * 
     * @param loginName 用户名
     * @param errorCode 错误码
     * @param data 错误信息
     */
    public void postLoginFail(String loginName, int errorCode, Bundle data) {
        // Follows the same pattern as onQBIdReady: a direct call on the UI thread, otherwise a
        // fresh message 3 replaces any pending one, with the name in obj, the code in arg1 and the
        // bundle as data.
        if (isUiThread()) {
            handleLoginFail(loginName, errorCode, data);
        } else {
            handler.removeMessages(3);
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = loginName;
            msg.arg1 = errorCode;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    /**
     * post 开启验证码
     * 
     * @param msg
     */
    public void postCheckImage(String msg, Bitmap bitmap) {
        // Message 2 works the same way; the URL and bitmap are wrapped in a CheckImageInfo because
        // a Message carries a single object.
        if (isUiThread()) {
            showCheckImage(msg, bitmap);
        } else {
            CheckImageInfo checkInfo = new CheckImageInfo();
            checkInfo.url = msg;
            checkInfo.bitmap = bitmap;
            handler.removeMessages(2);
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = checkInfo;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the listener from both the proxy and the manager stops later login callbacks
        // from reaching this destroyed window.
        super.onDestroy();
        retryQuickLoginCancel();
        if (quickLoginProxy != null) {
            quickLoginProxy.clearWTLoginStateListener(loginStateListener);
        }
        if (loginManager != null) {
            loginManager.setLoginStateListener((IWTLoginStateListener) null);
        }
        pendingTask = null;
    }

    @Override
    public void onShow() {
        showLoadingDialog();
    }

    @Override
    public void onDismiss() {
        // Dismissal is forwarded to the shared LoginStateManager instance.
        LoginStateManager.getInstance().dismiss();
    }

    @Override
    protected void onCustomAction(int mainIndex) {
        super.onCustomAction(mainIndex);
        // Index 1 opens the forget-password page, whose URL comes from resources, with open type
        // 33 and no extras.
        if (mainIndex == 1) {
            // open forget password url
            String url = ResourceUtils.getString(R.string.account_forget_password_url);
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
					new FunctionWindowParams(url).setOpenType(33).setFromWhere((byte) 0)
							.setExtra((Bundle) null));
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void retryQuickLogin() {
        // Does nothing when the constructor obtained no proxy; otherwise deCacelLogin runs before
        // quikLogin.
        if (quickLoginProxy != null) {
            quickLoginProxy.deCacelLogin();
            quickLoginProxy.quikLogin();
        }
    }

    /**
     * 登录被取消了
     */
    @Override
    public void onLoginCanceled() {
        // With no listener, the failure is reported directly with -7643123. Otherwise the listener
        // is set again before cancel, so the manager holds this window's listener while it
        // processes the cancel.
        if (loginManager == null) {
            return;
        }
        if (loginStateListener == null) {
            handleLoginFail("", -7643123, null);
        } else {
            loginManager.setLoginStateListener(loginStateListener);
            loginManager.cancel();
        }
    }

    @Override
    public void cancelLogin() {
        // When handleAction accepts action 2, the proxy is not cancelled.
        if (handleAction(2, new Object[] { null })) {
            return;
        }
        if (quickLoginProxy != null) {
            quickLoginProxy.cancelLogin();
        }

    }

    /**
     * 返回当前可用的登陆列表
     */
    @Override
    public int getAvailableLoginType() {
        // Uses the same 1/2/3/0 encoding as getLoginType, but QQ counts only when
        // isQQVersionSupported passes.
        boolean isQQEnable = isQQVersionSupported(context);
        boolean isWeChatEnable = isWeChatInstalled();
        if (isQQEnable && isWeChatEnable) {
            return 3;
        }
        if (isQQEnable) {
            return 1;
        }
        if (isWeChatEnable) {
            return 2;
        }
        return 0;
    }

    /**
     * 网络错误处理
     * 
     * @param task
     */
    @Override
    public void onWUPTaskFail(WUPRequestBase task) {
        // Only type 0 requests, the qbId lookup, produce a failure report, with code -7643130;
        // other types are ignored.
        if (task == null) {
            return;
        }
        switch (task.getType()) {
        case 0: {
            notifyNetError(task.getBindObject(), -7643130);
            break;
        }
        default: {
            break;
        }
        }
    }

    /**
     * Payload of message 2, letting postCheckImage pass two values in a single Message.obj.
     */
    public class CheckImageInfo {
        String url;
        Bitmap bitmap;
    }

    /**
     * 网络回调
     * 
     * @param task
     * @param lResponse
     */
    @Override
    public void onWUPTaskSuccess(WUPRequestBase task, WUPResponseBase lResponse) {
        // A null response is reported with -7643131 before the type is checked, so this applies to
        // every request type.
        if (lResponse == null) {
            notifyNetError(task.getBindObject(), -7643131);
            return;
        }
        switch (task.getType()) {
        case 0: { // 响应获取qbId回调;
            handleQBIdResponse(lResponse, task.getBindObject());
            break;
        }
        default:
            break;
        }
    }

    public void initLoginStateListener() {
        // UI work from these callbacks reaches the main looper, either by posting directly or
        // through the post methods, so the callbacks may arrive on any thread.
        loginStateListener = new IWTLoginStateListener() {

            @Override
            public void onLoginSucc(final AccountInfo info) {


                if (!silentLogin) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog();
                        }
                    });
                }

                // For QQ, the login finishes later, in the qbId response, and the per-account
                // deleted flag is reset to false now. Other accounts trigger WUP action 5 and
                // finish at once, without a qbId request.
                if (info.isQQAccount()) {
                    requestQBId(info);
                    SettingManager2.getInstance().setBoolean(
                            "key_accountcenter_is_account_delete_" + info.getQQorWxId(),
                            false);
                }
                else {
                    QBContext.getInstance().getService(IWUPBusiness.class).doWUPAction(5);
                    onQBIdReady(info);
                }
            }

            @Override
            public void onLoginFail(String loginName, int errorCode, Bundle data) {
                postLoginFail(loginName, errorCode, data);
            }

            @Override
            public void onShowCheckImage(String httpUrl, Bitmap bitmap) {

                postCheckImage(httpUrl, bitmap);
            }
        };
    }

    /**
     * 开启进行框
     */
    public void showLoadingDialog() {
        // Only changes the text of a dialog that is already showing; it never creates or shows
        // one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // 替换为对话中性文字
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // 替换为对话中文字
                loadingText = ResourceUtils.getString(R.string.account_login_dialog_load);
                loadingDialog.setMessage(loadingText);
            }

        }
    }

}
