/*
 * Implements the account service contract as a lazily created singleton in which nobody is ever
 * signed in: queries answer with an empty account, null, false or zero, and many actions do
 * nothing. What it does carry is listener bookkeeping and the hand-off of QQ and WeChat account
 * requests. A request stores its callback in the shared static map under a key made from a prefix
 * and the current time, then passes that key to the matching engine. getAccountCallback looks the
 * callback up by that key, and rempveAccpimtCallback drops it. Quick logins go through the
 * built-in callback, which turns the outcome into success or cancel notifications for the
 * registered UI listeners, while logout notifies the inner login listeners; both lists have their
 * own lock and are notified from copies.
 */
package com.tencent.mtt.browser.account.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountCallback;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.HeadImageListener;
import com.tencent.mtt.base.account.facade.IAccountAuthManager;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.account.facade.IAccountTokenRefreshManager;
import com.tencent.mtt.base.account.facade.LoginController;
import com.tencent.mtt.base.account.facade.RealNameCallbacks;
import com.tencent.mtt.base.account.facade.UserSwitchListener;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.base.functionwindow.StatusChangedListener;
import com.tencent.mtt.browser.account.WTLoginManager;
import com.tencent.mtt.browser.account.login.LoginPresenter;
import com.tencent.mtt.browser.account.service.IAccountTokenRefreshListener;
import com.tencent.mtt.browser.account.service.InnerUserLoginListener;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AccountService implements IAccountService {

    public static final String TAG = "AccountService";
    /**
     * Lazily created single instance, set only by getInstance.
     */
    private static AccountService instance;
    /**
     * Callbacks of pending account requests, keyed by request key; static, so shared by every
     * instance. Entries are added by requestWXAccountInfo and requestQQAccountInfo and removed
     * only by rempveAccpimtCallback.
     */
    public static final HashMap<String, com.tencent.mtt.base.account.facade.AccountCallback> sAccountInfoCallback = new HashMap<>();
    /**
     * Sign-in screen listeners; every access locks this list, and notification iterates a copy.
     */
    private final List<AccountUIListener> uiListeners = new ArrayList<AccountUIListener>();
    /**
     * Listeners told about logout, guarded the same way as uiListeners.
     */
    private final List<InnerUserLoginListener> userLoginListeners = new ArrayList<InnerUserLoginListener>();
    /**
     * Tells the listeners of the sign-in screens how a quick sign-in through the QQ or WeChat app
     * ended.
     */
    private final AccountCallback quickLoginCallback = new AccountCallback() {
        @Override
        public void onLoginSuccess(AccountInfo accountInfo) {
            // The result of saveAccount is ignored, so the listeners are told of success either
            // way.
            saveAccount(accountInfo);
            notifyLoginSuccess();
        }

        @Override
        public void onLoginFailed(int errorCode) {
            // The engine's errorCode is dropped: listeners always get the fixed cancel code
            // together with the default message from WTLoginManager.
            notifyLoginCancel(WTLoginManager.defaultErrorMessage);
        }
    };

    /**
     * Creates the instance on first use; the second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static AccountService getInstance() {
        if (instance == null) {
            synchronized (AccountService.class) {
                if (instance == null) {
                    instance = new AccountService();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceivePreference(String key, String value) {
    }

    @Override
    public boolean hasInstance() {
        return false;
    }

    @Override
    public IWXAPI getWxApiInstance() {
        return WxAccountEngine.getInstance().getWxApi();
    }

    @Override
    public void copyDefaultDataToCurrentUser(String s) {
    }

    @Override
    public File getDefaultUserDir() {
        return null;
    }

    @Override
    public File getUserDataRootDir(Context context) {
        return null;
    }

    @Override
    public File getCurrentUserDataDir(Context context) {
        return null;
    }

    @Override
    public File getUserDbPath(Context context, String s) {
        return null;
    }

    @Override
    public void logout(int i) {
    }

    @Override
    public void addUserSwitchListener(UserSwitchListener iUserSwitch) {
    }

    @Override
    public boolean removeUserSwitchListener(UserSwitchListener iUserSwitch) {
        return false;
    }

    @Override
    public boolean removeUserSwitchListenerPost(UserSwitchListener iUserSwitch) {
        return false;
    }

    @Override
    public void sidIsInvalid() {
    }

    @Override
    public void sidIsInvalid(boolean b) {
    }

    @Override
    public void changeAuthInfo(int i, String s, com.tencent.mtt.base.account.facade.AccountCallback callback) {
    }

    @Override
    public AccountInfo getAuthUserInfoByUin(String s, int i) {
        return null;
    }

    @Override
    public AccountInfo getAuthUserInfo(int i) {
        return null;
    }

    @Override
    public int getAuthAppid(String s) {
        return 0;
    }

    @Override
    public void getLoginUserTicket(JSONObject json, ValueCallback<String> valueCallback) {
    }

    @Override
    public void saveAuthInfo(int i, AccountInfo accountInfo) {
    }

    @Override
    public void getCpAuthorizeUserTicket(int i, String s, String t, JSONObject json, ValueCallback<JSONObject> valueCallback) {
    }

    @Override
    public int getCpAuthAppid(String s) {
        return 0;
    }

    @Override
    public void addAuthListener(int i, com.tencent.mtt.base.account.facade.AccountCallback callback) {
    }

    @Override
    public void removeAuthListener(int i, com.tencent.mtt.base.account.facade.AccountCallback callback) {
    }

    @Override
    public boolean isCpLogin(String s) {
        return false;
    }

    @Override
    public void startAuth(int i, String s, com.tencent.mtt.base.account.facade.AccountCallback callback, int j) {
    }

    @Override
    public void addUIListener(AccountUIListener listener) {
        // Null listeners and ones already present are ignored, so each listener is called at most
        // once per notification.
        synchronized (uiListeners) {
            if (listener != null && !uiListeners.contains(listener)) {
                uiListeners.add(listener);
            }
        }
    }

    @Override
    public void removeUIListener(AccountUIListener listener) {
        synchronized (uiListeners) {
            // Removing a listener that is not in the list leaves it unchanged.
            uiListeners.remove(listener);
        }
    }

    @Override
    public void removeUIListenerPost(final AccountUIListener iAccountUIListener) {
        // Removal is posted to the main thread's queue and runs after the current main-thread
        // work; until then the listener can still be notified.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeUIListener(iAccountUIListener);
            }
        });
    }

    /**
     * Keeps the account of a sign-in as the current user. This service stands in for the sign-in,
     * which keeps no account here (nobody is signed in), so nothing is kept.
     */
    public boolean saveAccount(AccountInfo info) {
        return false;
    }

    /**
     * Brings the signed-in user's details up to date.
     */
    public void syncAccountState() {
        // getCurrentUserInfo builds a new, empty AccountInfo on each call, and that is what gets
        // passed on.
        updateUserInfoEx(getCurrentUserInfo());
    }

    public void addUserLoginListener(InnerUserLoginListener listener) {
        synchronized (userLoginListeners) {
            // Same null and duplicate rule as addUIListener.
            if (listener != null && !userLoginListeners.contains(listener)) {
                userLoginListeners.add(listener);
            }
        }
    }

    public void removeUserLoginListener(InnerUserLoginListener listener) {
        synchronized (userLoginListeners) {
            userLoginListeners.remove(listener);
        }
    }

    /**
     * Tells the listeners of the sign-in screens that the sign-in succeeded.
     */
    public void notifyLoginSuccess() {
        // Iterating a copy lets a listener add or remove listeners from inside its callback, and
        // the callbacks run without the list lock held.
        for (AccountUIListener listener : uiListenerSnapshot()) {
            listener.onLoginSuccess();
        }
    }

    /**
     * Tells the listeners of the sign-in screens that the sign-in ended without an account, with
     * the cancel code (-7643123) and the reason.
     */
    public void notifyLoginCancel(String reason) {
        for (AccountUIListener listener : uiListenerSnapshot()) {
            listener.onLoginFailed(-7643123, reason);
        }
    }

    /**
     * Copies the list under its lock; callers iterate the copy.
     */
    private List<AccountUIListener> uiListenerSnapshot() {
        synchronized (uiListeners) {
            return new ArrayList<AccountUIListener>(uiListeners);
        }
    }

    @Override
    public boolean setSyncKey(String s) {
        return false;
    }

    @Override
    public String getSyncKey() {
        return null;
    }

    @Override
    public void requestWXAccountInfo(com.tencent.mtt.base.account.facade.AccountCallback callback) {
        // This locks the same monitor that the synchronized getAccountCallback uses, so storing
        // the callback and handing off the key happen as one step with respect to lookups.
        synchronized (this) {
            // The key is the prefix followed by the current time in milliseconds; at 1234 ms, for
            // example, it is wxtransaction_login1234. The same key is stored with the callback and
            // given to the engine, so whoever holds it can fetch the callback through
            // getAccountCallback.
            String key = "wxtransaction_login" + System.currentTimeMillis();
            sAccountInfoCallback.put(key, callback);
            WxAccountEngine.getInstance().requestAccountInfo(key);
        }
    }

    @Override
    public void requestQQAccountInfo(com.tencent.mtt.base.account.facade.AccountCallback callback) {
        // Same key scheme as the WeChat request but with the qqtransaction_login prefix, and this
        // one runs without the lock on this.
        String key = "qqtransaction_login" + System.currentTimeMillis();
        sAccountInfoCallback.put(key, callback);
        QQAccountEngine.getInstance().requestAccountInfo(key);
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public boolean isUserLogined() {
        return false;
    }

    @Override
    public void doRealName(@NonNull RealNameCallbacks.DoRealNameCallback callback) {
    }

    @Override
    public void isRealName(@NonNull RealNameCallbacks.IsRealNameCallback callback) {
    }

    @Override
    public String getCurrentUserQBID() {
        return null;
    }

    @Override
    public String getCurrentUser(Context context) {
        return null;
    }

    @Override
    public void setWeiyunUploading(boolean b) {
    }

    @Override
    public boolean isGameCenterDomain(String s) {
        return false;
    }

    @Override
    public String getCurrentUserName() {
        return null;
    }

    @Override
    public boolean isCurrentWxUser() {
        return false;
    }

    @Override
    public boolean isCurrentQQUser() {
        return false;
    }

    /**
     * Nobody is signed in here, so the current user is an account that is not signed in.
     */
    @Override
    public AccountInfo getCurrentUserInfo() {
        return new AccountInfo();
    }

    @Override
    public AccountInfo getCurrentUserInfoForMutiProcess() {
        return null;
    }

    @Override
    public void addHeadImageListener(HeadImageListener listener) {
    }

    @Override
    public void removeHeadImageListener(HeadImageListener listener) {
    }

    @Override
    public boolean isMidasSandbox() {
        return false;
    }

    @Override
    public Bitmap getCurrentUserBigIcon(boolean b, int i, int j, int k) {
        return null;
    }

    @Override
    public Bitmap getBigIcon(boolean b, String s, int i, int j, int k) {
        return null;
    }

    @Override
    public Bitmap creatIconWithBorder(Bitmap bitmap, int i) {
        return null;
    }

    @Override
    public Bitmap getRoundHeadIcon(boolean b, int i, int j) {
        return null;
    }

    @Override
    public Bitmap toRoundCorner(Bitmap bitmap, float v) {
        return null;
    }

    @Override
    public void logout() {
        // Takes a snapshot under the lock, then calls the listeners outside it, in the same way as
        // the UI notifications.
        List<InnerUserLoginListener> listeners;
        synchronized (userLoginListeners) {
            listeners = new ArrayList<InnerUserLoginListener>(userLoginListeners);
        }
        for (InnerUserLoginListener listener : listeners) {
            listener.onAccountLogout();
        }
    }

    @Override
    public LoginController createLoginController(Context activity) {
        return null;
    }

    @Override
    public void reportUserBehaviour(int i) {
    }

    @Override
    public void updateUserInfoEx(AccountInfo accountInfo) {
    }

    @Override
    public synchronized AccountCallback getAccountCallback(String s) {
        // Returns null for an unknown key. A found entry stays in the map, so repeated lookups
        // with one key return the same callback.
        if (sAccountInfoCallback.containsKey(s)) {
            return sAccountInfoCallback.get(s);
        }
        return null;
    }

    @Override
    public void doAfterLoginSuccess() {
    }

    @Override
    public WindowController getAccountController(Context context, StatusChangedListener iStatusChangedListener) {
        return null;
    }

    @Override
    public WindowController getAuthController(Context context, StatusChangedListener iStatusChangedListener) {
        return null;
    }

    @Override
    public void doQuickLoginQQ(Bundle bundle) {
        // The bundle is not used; the outcome arrives through quickLoginCallback, which notifies
        // the UI listeners.
        requestQQAccountInfo(quickLoginCallback);
    }

    @Override
    public void doQuickLoginWechat(Bundle bundle) {
        // As with QQ, the bundle is not used and quickLoginCallback reports the outcome.
        requestWXAccountInfo(quickLoginCallback);
    }

    @Override
    public void WTQuickLogin(Activity activity, Intent intent) {
    }

    @Override
    public void callUserLogin(Context activity, Bundle bundle) {
        // A null context starts nothing.
        if (activity != null) {
            new LoginPresenter(activity, bundle).startManualLogin();
        }
    }

    @Override
    public void callUserLogin(Context activity, Bundle bundle, AccountUIListener uiListener) {
        // The listener is added before the login starts so it can hear that login's outcome. It
        // stays registered afterwards until it is removed, and a null listener is ignored.
        addUIListener(uiListener);
        callUserLogin(activity, bundle);
    }

    @Override
    public boolean refreshToken(AccountInfo accountInfo, IAccountTokenRefreshListener tokenRefreshListener) {
        return false;
    }

    @Override
    public com.tencent.mtt.base.wup.WUPRequest getQBIDRequestByWX(AccountInfo accountInfo, IWUPRequestCallBack iWUPRequestCallBack) {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public com.tencent.mtt.base.wup.WUPRequest getReportFreqRequest() {
        return null;
    }

    @Override
    public IAccountTokenRefreshManager getAccountTokenRefreshManager() {
        return null;
    }

    @Override
    public com.tencent.mtt.base.account.facade.UsercenterJsApi getUsercenterJsApi() {
        return null;
    }

    @Override
    public IAccountAuthManager getAuthManager() {
        return null;
    }

    @Override
    public IBinder getAccountServiceImpl() {
        return null;
    }

    @Override
    public DexClassLoader getAccountClassLoader() {
        return null;
    }

    @Override
    public boolean isFirstLogin() {
        return false;
    }

    @Override
    public void resetFirstLogin() {
    }

    @Override
    public boolean enableAccountCookie(String url, long expires, int wnsAppid) {
        return false;
    }

    @Override
    public void rempveAccpimtCallback(AccountCallback cb) {
        // Nothing happens when cb is absent. Removing through values() deletes one matching entry
        // from the map itself, so a callback stored under two keys needs two calls.
        if (sAccountInfoCallback.containsValue(cb)) {
            sAccountInfoCallback.values().remove(cb);
        }
    }
}
