/*
 * Holds the app-wide login state for WUP requests and reacts to their outcomes. Login requests
 * built here name this object as their callback. A success stores today's date, and every outcome
 * is reported to WupRequestArranger. refresh compares that stored date with today to start a new
 * login round when the app comes back. A separate handler chain refreshes the account token at a
 * set interval, and a first-start flag is fixed once when the singleton is built.
 */
package com.tencent.mtt.businesscenter.wup;

import android.os.Handler;
import android.text.TextUtils;

import MTT.LoginReq;
import MTT.UserBase;

import com.tencent.basesupport.FLogger;
import com.tencent.common.boot.Loader;
import com.tencent.common.http.Apn;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.PreferenceManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.boot.browser.BackgroundLoader;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

/**
 * Keeps the WUP business state: the login requests, the day they last went through, the login
 * mode and type they carry; here it also hears how IP list requests end.
 */
public class WUPManager implements Loader, BackgroundLoader, IWUPRequestCallBack {
    private static final String TAG = "WUPManager";

    public static final String KEY_LAST_LOGIN_DATE = "key_last_login_date";
    public static final String KEY_LOGIN_MODE = "key_wup_login_mode";
    private static final String KEY_STARTED = "key_wup_started";

    /**
     * Built eagerly when the class loads, so the constructor's first-start check runs once per
     * process, before any caller can read isFirstStart.
     */
    private static final WUPManager sInstance = new WUPManager();

    private static boolean sFirstStart;

    /**
     * Set once the app has been in the background; the next refresh then checks for a new day.
     */
    public boolean needRefresh = false;

    private byte mLoginType = 0;
    private long mRefreshInterval = 0;
    private final Handler mRefreshHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime());
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            refreshToken(0);
            // The interval is read on each run, so a later setRefreshInterval changes or stops the
            // chain without reposting here.
            if (mRefreshInterval > 0) {
                mRefreshHandler.postDelayed(this, mRefreshInterval);
            }
        }
    };

    public static WUPManager getInstance() {
        return sInstance;
    }

    private WUPManager() {
        SettingManager2 sMgr = SettingManager2.getInstance();
        // The flag is written at once, so only the first process ever to build the manager sees
        // true; every later process reads false.
        sFirstStart = !sMgr.getBoolean(KEY_STARTED, false);
        if (sFirstStart) {
            sMgr.setBoolean(KEY_STARTED, true);
        }
    }

    public static boolean isFirstLogin() {
        // Stays true until a login succeeds, since onWUPTaskSuccess is the only place here that
        // writes the date.
        return TextUtils.isEmpty(SettingManager2.getInstance().getString(KEY_LAST_LOGIN_DATE, ""));
    }

    public static boolean isFirstStart() {
        return sFirstStart;
    }

    /**
     * Boot loader: loads the GUID and starts the boot requests.
     */
    @Override
    public void load() {
        GUIDManager.getInstance().loadGuid();
        // The GUID is loaded before the boot round starts; getLoginRequest reads it for each
        // request.
        WupRequestArranger.getInstance().start((byte) 0);
    }

    public WUPRequest getStartupLoginRequest() {
        // Uses mode 0 when updateLoginMode has never stored one.
        return getLoginRequest((byte) SettingManager2.getInstance().getInt(KEY_LOGIN_MODE, 0));
    }

    public WUPRequest getLoginRequest(byte mode) {
        WUPRequest request = new WUPRequest("CMD_LOGIN", "login", this);
        LoginReq req = new LoginReq();
        req.sGUID = GUIDManager.getInstance().getStrGuid();
        req.sQUA = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA);
        req.cLoginMode = mode;
        // The type is held only in memory, so it is 0 after each restart until setLoginType is
        // called.
        req.cLoginType = mLoginType;
        req.stUB = new UserBase();
        req.stUB.sAPN = Apn.getApnName(Apn.getApnType());
        request.put("req", req);
        request.setRequestName("login");
        return request;
    }

    public WUPRequestBase getPreferenceRequest(Object bindObject, boolean isFullPull) {
        return PreferenceManager.getInstance().getPreferneceRequest(bindObject, isFullPull);
    }

    public void updateLoginMode(int mode) {
        SettingManager2.getInstance().setInt(KEY_LOGIN_MODE, mode);
    }

    public void setLoginType(byte loginType) {
        mLoginType = loginType;
    }

    /**
     * Sends the login again when the app comes back on a day other than the last login's.
     */
    public void refresh() {
        // needRefresh is cleared before the date check, so a second call without another trip to
        // the background does nothing.
        if (!needRefresh) {
            return;
        }
        needRefresh = false;
        String lastDate = SettingManager2.getInstance().getString(KEY_LAST_LOGIN_DATE, "");
        // Dates are compared as the strings CommonUtils.getDate gives. An empty stored date never
        // matches, so a device that has never logged in also starts the round.
        if (!CommonUtils.getDate().equalsIgnoreCase(lastDate)) {
            WupRequestArranger.getInstance().start((byte) 4);
        }
    }

    /**
     * Refreshes the signed-in account's token every interval from now on.
     */
    public void setRefreshInterval(long interval) {
        mRefreshInterval = interval;
        // Removing the pending run first keeps only one chain alive; a zero or negative interval
        // simply stops it.
        mRefreshHandler.removeCallbacks(mRefreshTask);
        if (interval > 0) {
            mRefreshHandler.postDelayed(mRefreshTask, interval);
        }
    }

    public void refreshToken(int event) {
        IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
        // Without an account service or a signed-in user, this returns without doing anything.
        if (accountService == null || !accountService.isUserLogined()) {
            return;
        }
        AccountInfo info = accountService.getCurrentUserInfo();
        if (info != null) {
            FLogger.d(TAG, "refresh account token, event=" + event);
            accountService.refreshToken(info, null);
        }
    }

    /**
     * Sends the IP list request; bImmediate sends it even when the last list is still fresh.
     */
    public void requestIpList(int activateType, boolean bImmediate, boolean bNotify) {
        IpListManager ipListManager = new IpListManager();
        // isWupActionEnabled gates only non-immediate calls, checked against the current APN type.
        if (!bImmediate && !ipListManager.isWupActionEnabled(Apn.getApnType())) {
            return;
        }
        WUPTaskProxy.send(ipListManager.buildRequest(false));
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        Integer ret = response == null ? null : response.getReturnCode();
        // A response with no return code counts as success and a null response as failure; for
        // example, code 0 or null stores the date, while code -1 does not.
        boolean ok = response != null && (ret == null || ret.intValue() == 0);
        if (ok) {
            SettingManager2.getInstance().setString(KEY_LAST_LOGIN_DATE, CommonUtils.getDate());
        }
        // The arranger is told of every outcome, and on success only after the date is stored.
        WupRequestArranger.getInstance().onStateChanged(ok);
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        FLogger.d(TAG, "login request failed: " + request.getFailedReason());
        WupRequestArranger.getInstance().onStateChanged(false);
    }

    /**
     * Nothing is stored on a failure, so the next check asks for the list again.
     */
    public void onIpListRequestFail(boolean isFullRequest, Throwable reason) {
        FLogger.d(TAG, "ip list request failed (" + (isFullRequest ? "full" : "ids") + "): " + reason);
    }
}
