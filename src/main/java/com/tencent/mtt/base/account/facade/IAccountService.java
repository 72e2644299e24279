/*
 * Contract of the account service: the current user and their data directories, login and logout,
 * third-party and cp authorisation, head icons, tokens and listener registration. Listeners come
 * in add and remove pairs, and some removals also have a Post form. It also hands out helpers: a
 * login controller, window controllers for the account and auth windows, the token refresh
 * manager, the auth manager and the user center's JS API.
 */
package com.tencent.mtt.base.account.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.webkit.ValueCallback;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.functionwindow.StatusChangedListener;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.account.service.IAccountTokenRefreshListener;

import dalvik.system.DexClassLoader;

import java.io.File;

import org.json.JSONObject;

/**
 * Account service that features get from QBContext: the signed-in user, login and its listeners.
 */
public interface IAccountService {

    void onReceivePreference(String key, String value);
    boolean hasInstance();
    void copyDefaultDataToCurrentUser(String s);
    File getDefaultUserDir();
    File getUserDataRootDir(Context context);
    File getCurrentUserDataDir(Context context);
    File getUserDbPath(Context context, String s);
    /**
     * Two logout overloads: one takes an int, one takes no argument.
     */
    void logout(int i);
    /**
     * User-switch listeners receive the old and new names through onUserSwitch; adding returns
     * nothing, while both removal calls report a boolean.
     */
    void addUserSwitchListener(UserSwitchListener iUserSwitch);
    boolean removeUserSwitchListener(UserSwitchListener iUserSwitch);
    boolean removeUserSwitchListenerPost(UserSwitchListener iUserSwitch);
    void sidIsInvalid();
    void sidIsInvalid(boolean b);
    AccountInfo getAuthUserInfoByUin(String s, int i);
    AccountInfo getAuthUserInfo(int i);
    int getAuthAppid(String s);
    /**
     * Answers asynchronously: the ticket arrives as a String through the ValueCallback.
     */
    void getLoginUserTicket(JSONObject json, ValueCallback<String> valueCallback);
    void saveAuthInfo(int i, AccountInfo accountInfo);
    /**
     * Also asynchronous: the answer arrives as a JSONObject through the callback.
     */
    void getCpAuthorizeUserTicket(int i, String s, String t, JSONObject json, ValueCallback<JSONObject> valueCallback);
    int getCpAuthAppid(String s);
    boolean isCpLogin(String s);
    /**
     * Registers for the outcome of logins; the three-argument callUserLogin instead takes a
     * listener for that one call.
     */
    void addUIListener(AccountUIListener listener);
    void removeUIListener(AccountUIListener listener);
    void removeUIListenerPost(AccountUIListener iAccountUIListener);
    boolean setSyncKey(String s);
    String getSyncKey();
    void handleIntent(Intent intent);
    boolean isUserLogined();
    String getCurrentUserQBID();
    String getCurrentUser(Context context);
    void setWeiyunUploading(boolean b);
    boolean isGameCenterDomain(String s);
    String getCurrentUserName();
    boolean isCurrentWxUser();
    boolean isCurrentQQUser();
    AccountInfo getCurrentUserInfo();
    AccountInfo getCurrentUserInfoForMutiProcess();
    boolean isMidasSandbox();
    Bitmap getCurrentUserBigIcon(boolean b, int i, int j, int k);
    Bitmap getBigIcon(boolean b, String s, int i, int j, int k);
    Bitmap creatIconWithBorder(Bitmap bitmap, int i);
    Bitmap getRoundHeadIcon(boolean b, int i, int j);
    Bitmap toRoundCorner(Bitmap bitmap, float v);
    void logout();
    void reportUserBehaviour(int i);
    void updateUserInfoEx(AccountInfo accountInfo);
    void doAfterLoginSuccess();
    void doQuickLoginQQ(Bundle bundle);
    void doQuickLoginWechat(Bundle bundle);
    void WTQuickLogin(Activity activity, Intent intent);
    /**
     * Two overloads, with or without a listener for this login's result; the Context parameter is
     * named activity.
     */
    void callUserLogin(Context activity, Bundle bundle);
    void callUserLogin(Context activity, Bundle bundle, AccountUIListener uiListener);
    /**
     * Returns a boolean at once; the IAccountTokenRefreshListener is handed over with the account
     * to refresh.
     */
    boolean refreshToken(AccountInfo accountInfo, IAccountTokenRefreshListener tokenRefreshListener);
    String getVersion();
    /**
     * Expose an IBinder and a DexClassLoader for the account implementation.
     */
    IBinder getAccountServiceImpl();
    DexClassLoader getAccountClassLoader();
    boolean isFirstLogin();
    void resetFirstLogin();
    boolean enableAccountCookie(String url, long expires, int wnsAppid);
    IWXAPI getWxApiInstance();
    /**
     * Auth calls are keyed by an int and report through an AccountCallback, which gets either an
     * AccountInfo or an error code.
     */
    void changeAuthInfo(int i, String s, AccountCallback callback);
    void addAuthListener(int i, AccountCallback callback);
    void removeAuthListener(int i, AccountCallback callback);
    void startAuth(int i, String s, AccountCallback callback, int j);
    void requestWXAccountInfo(AccountCallback callback);
    void requestQQAccountInfo(AccountCallback callback);
    /**
     * Real-name calls answer through the callback types declared in RealNameCallbacks.
     */
    void doRealName(RealNameCallbacks.DoRealNameCallback callback);
    void isRealName(RealNameCallbacks.IsRealNameCallback callback);
    void addHeadImageListener(HeadImageListener listener);
    void removeHeadImageListener(HeadImageListener listener);
    LoginController createLoginController(Context activity);
    AccountCallback getAccountCallback(String s);
    WindowController getAccountController(Context context, StatusChangedListener iStatusChangedListener);
    WindowController getAuthController(Context context, StatusChangedListener iStatusChangedListener);
    IAccountTokenRefreshManager getAccountTokenRefreshManager();
    UsercenterJsApi getUsercenterJsApi();
    IAccountAuthManager getAuthManager();
    void rempveAccpimtCallback(AccountCallback cb);
    /**
     * Returns a WUPRequest; for this one the answer goes to the given IWUPRequestCallBack.
     */
    WUPRequest getQBIDRequestByWX(AccountInfo accountInfo, IWUPRequestCallBack iWUPRequestCallBack);
    WUPRequest getReportFreqRequest();
}
