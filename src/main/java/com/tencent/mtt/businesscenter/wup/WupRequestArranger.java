/*
 * A singleton that decides which WUP requests to send at startup, warm start, retry and network
 * reconnect, and bundles them into MultiWUPRequest batches. startWithMode records the start state
 * and mode, then runByState picks one send path on a core-pool thread and emits the boot-login
 * event. Follow-up business requests come from buildAllRequest. It is called by the GUID listener,
 * by onStateChanged, or merged straight into the base-info batch when no GUID request was made;
 * while the splash is showing, part of them is held back until flushPendingSplash. bootState is
 * set by startWithMode and onStateChanged, and it gates both the timed retry and the restart on
 * reconnect.
 */
package com.tencent.mtt.businesscenter.wup;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.plugin.QBPluginServiceImpl;
import com.tencent.common.serverconfig.WupServerConfigsWrapper;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.TbsQuaExtendInfo;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.MultiWUPRequestBase;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.wup.DomainListManager;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.MultiWUPRequest;
import com.tencent.mtt.base.wup.PreferenceManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.base.wup.facade.IBootWupBusinessReqExtension;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.engine.AppBroadcastObserver;
import com.tencent.mtt.browser.engine.AppBroadcastReceiver;
import com.tencent.mtt.browser.plugin.facade.IPluginService;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.browser.weather.WeatherManager;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.hippy.qb.update.HippyUpdateManager;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.operation.res.OperationResRequests;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能：应用发送wup请求的统一管理者
 */
public class WupRequestArranger implements GUIDManager.GuidListener, AppBroadcastObserver {
    /**
     * Created lazily under sLock.
     */
    private static WupRequestArranger sInstance = null;
    private static Object sLock = new Object();
    private WUPManager wupManager = null;
    /**
     * startWithMode sets this start state; sendDailyLogin and sendLoginRequests overwrite it. In
     * runByState the values 4, 5, 6 and 7 select sendLoginRequests, sendDailyLogin,
     * sendPatchRequests and the retry path; any other value runs sendBaseInfo.
     */
    private byte state = 0;

    /**
     * Guards pendingSplash and pendingLoginFlag, so buildAllRequest and flushPendingSplash see a
     * consistent deferred state.
     */
    private Object splashLock = new Object();

    private boolean pendingSplash = false;
    private boolean pendingLoginFlag = false;

    /**
     * True when the most recent batch that considered a GUID request actually got a non-null one.
     * onStateChanged skips buildAllRequest while it is true.
     */
    private boolean guidRequested = false;
    /**
     * Volatile because it is written by the caller of startWithMode and by executor threads, and
     * read on the retry handler's looper. The handler and onNetworkChanged act only when it is 3.
     */
    volatile byte bootState = 1;

    /**
     * -1 unless a mode is given to start. It is passed to getLoginRequest and updateLoginMode.
     */
    private byte wupMode = -1;

    /**
     * Set by sendBaseInfo as the inverse of guidRequested. When true, the base-info batch carries
     * the business requests itself, and onStateChanged does not build them again.
     */
    private boolean guidMissing = false;
    /**
     * When false and no GUID request was made, sendBaseInfo leaves out the startup login request.
     */
    private boolean autoRequest = true;
    /**
     * Counts retryBaseInfo attempts; the retry branch of runByState resets it to 0.
     */
    volatile int retryCount = 0;
    /**
     * Message 2017 triggers retryBaseInfo only while fewer than 20 retries have run and bootState
     * is still 3. A message that arrives after bootState has changed does nothing.
     */
    private Handler retryHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2017) {
                if (retryCount < 20 && bootState == 3) {
                    retryBaseInfo();
                }
            }
        }
    };

    // 为true时，多请求中的子请求逐个单独发送
    private boolean multiMode = false;

    /**
     * A one-shot flag: the first sendBaseInfo in this process adds the domain whitelist request
     * whatever the other conditions are.
     */
    private final AtomicBoolean needPullOnce = new AtomicBoolean(true);

    /**
     * The first call also registers the instance as a GUID listener and broadcast observer and
     * runs WupBootstrap.init, so creating it has side effects.
     */
    public static WupRequestArranger getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new WupRequestArranger();
            }
            return sInstance;
        }
    }

    private WupRequestArranger() {
        wupManager = WUPManager.getInstance();
        GUIDManager.getInstance().addGuidListener(this);

        WupBootstrap.init();
        AppBroadcastReceiver.getInstance().addBroadcastObserver(this);
    }

    /**
     * Caller-app info is reported only with a non-empty package name and a version of 0 or more;
     * start(state) passes null and -1, so it skips this. A channel id that is neither empty nor
     * "qb" sets REF to channel_pos, e.g. "abc" and 3 give "abc_3".
     */
    private void reportAppInfo(String thirdAppPackageName, int thirdAppversionCode) {
        IStatisticsModuleService iOpenGuidService = QBContext.getInstance().getService(
                IStatisticsModuleService.class);
        if (iOpenGuidService != null) {
            if (!TextUtils.isEmpty(thirdAppPackageName) && thirdAppversionCode >= 0) {
                iOpenGuidService.getLoginInfoReporter().statCallerAppInfo(thirdAppPackageName,
                        thirdAppversionCode, "");
            }
            String channelId = iOpenGuidService.getLoginChannelID(false);
            int posId = iOpenGuidService.getLoginPosID(false);
            if (!TextUtils.isEmpty(channelId) && !"qb".equals(channelId)) {
                TbsQuaExtendInfo.setCurrentREF(channelId + "_" + posId);
            }
        }
    }

    /**
     * A null batch returns false. In multiMode each child is sent through WUPTaskProxy on its own
     * and the results are not checked, so true comes back even for an empty batch; otherwise the
     * result is the batch's own send result.
     */
    private boolean sendRequest(MultiWUPRequestBase multiWupReq) {
        boolean ret = false;
        if (null == multiWupReq) {
            return ret;
        }
        if (!multiMode) {
            ret = WUPTaskProxy.send(multiWupReq);
        } else {
            List<WUPRequestBase> lstWups = multiWupReq.getRequests();
            if (lstWups != null && lstWups.size() > 0) // 如果里面有request，需要单独发送
            {
                for (WUPRequestBase request : lstWups) {
                    WUPTaskProxy.send(request);
                }
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Gathers the business requests that follow startup. The preference request and the three
     * token-feature requests need a valid GUID, and the token ones also need their setting flag,
     * which setTokenFeatureFlags sets on first login.
     */
    private ArrayList<WUPRequestBase> collectRequests(boolean loginResult) {
        ArrayList<WUPRequestBase> requests = new ArrayList<WUPRequestBase>();

        GUIDManager guidMgr = GUIDManager.getInstance();

        final SettingManager2 sMgr = SettingManager2.getInstance();
        if ((WUPManager.isFirstLogin() || PreferenceManager.getInstance().needPullPreference())
                && GUIDManager.getInstance().isGuidValidate()) {
            requests.add(WUPManager.getInstance().getPreferenceRequest(null, WUPManager.isFirstLogin()));
        }

        if (guidMgr.isGuidValidate() && sMgr.getBoolean("key_need_token_feature", false)) {
            IPushTokenSerivce iPushTokenW = QBContext.getInstance().getService(IPushTokenSerivce.class);
            WUPRequestBase wUPRequestBase = iPushTokenW.getClientTokenFeatureRequest();
            requests.add(wUPRequestBase);
        }

        if (guidMgr.isGuidValidate()
                && sMgr.getBoolean("key_need_weather_token_feature", false)) {
            IPushTokenSerivce iSlaveService = QBContext.getInstance().getService(IPushTokenSerivce.class);
            requests.add(iSlaveService.getWeatherTokenFeatureRequest());
        }
        if (guidMgr.isGuidValidate()
                && sMgr.getBoolean("key_need_point_token_feature", false)) {
            IPushTokenSerivce iSlaveService = QBContext.getInstance().getService(IPushTokenSerivce.class);
            requests.add(iSlaveService.getPointTokenFeatureRequest());
        }

        IPushTokenSerivce pushService = QBContext.getInstance().getService(IPushTokenSerivce.class);
        // Requests from the push service's sync-failed list are queued again in this batch.
        ArrayList<WUPRequest> syncList = pushService.getSyncFailedRequest();
        if (syncList != null && syncList.size() > 0) {
            for (WUPRequest wupRequest : syncList) {
                requests.add(wupRequest);
            }
        }

        IStatisticsModuleService iOpenGuidService = QBContext.getInstance().getService(
                IStatisticsModuleService.class);
        if (iOpenGuidService != null) {
            WUPRequest profileRequest = iOpenGuidService.getAllProfileRequest(false);
            if (profileRequest != null) {
                requests.add(profileRequest);
            }
        }

        // The weather request is started directly here and is not added to the returned list.
        WeatherManager.getInstance().requestWeather(false, (byte) 1, null);
        // 收集补丁包相关请求
        WUPRequest patchRequest = QBContext.getInstance().getService(IBootService.class).startPatchAgent(1);
        if (patchRequest != null) {
            requests.add(patchRequest);
        }

        // 收集运营资源请求
        requests.addAll(OperationResRequests.getInstance().getRequests());

        // Runs before the Hippy update request is built, as a side effect of each collection.
        wupManager.updateLoginMode(0);
        WUPRequestBase hippyUpdateCheckRequest = HippyUpdateManager.getInstance()
                .buildUpdateRequestForStart();
        if (hippyUpdateCheckRequest != null) {
            requests.add(hippyUpdateCheckRequest);
        }
        return requests;
    }

    /**
     * Called from flushPendingSplash; nothing is sent when the collected list is empty.
     */
    private void sendAfterSplash(boolean loginResult) {
        ArrayList<WUPRequestBase> requests = collectRequests(loginResult);
        if (requests != null && requests.size() > 0) {
            MultiWUPRequest multiWupRequest = new MultiWUPRequest();
            for (WUPRequestBase request : requests) {
                multiWupRequest.addWUPRequest(request);
            }
            multiWupRequest.setRequestName("AfterSplashRequest");
            sendRequest(multiWupRequest);
        }
    }

    private boolean isStateWarm() {
        return state == 4;
    }

    private boolean isStateRetry() {
        return state == 7;
    }

    private boolean isStatePatch() {
        return state == 5;
    }

    private boolean isStateRelogin() {
        return state == 6;
    }

    /**
     * Builds and sends the full startup batch used by runByState for any state other than 4 to 7.
     */
    private void sendBaseInfo() {
        GUIDManager guidMgr = GUIDManager.getInstance();

        final SettingManager2 sMgr = SettingManager2.getInstance();
        MultiWUPRequest multiWupRequest = new MultiWUPRequest();

        // A GUID request is added only on first login or when the stored GUID is invalid.
        // guidRequested records whether a request object was actually obtained.
        if ((WUPManager.isFirstLogin() || !guidMgr.isGuidValidate())) {
            // 只有第一次登录或者之前获取guid失败时才需要主动拉取
            WUPRequestBase guidWupRequest = guidMgr.getGUIDWupRequest(0, null);
            multiWupRequest.addWUPRequest(guidWupRequest);
            guidRequested = guidWupRequest != null;
        } else {
            guidRequested = false;
        }

        // true means this batch carries no GUID request, so the business requests are merged into
        // it further down.
        guidMissing = guidRequested == false;

        // The login request is left out only when auto-request is off and there is no GUID
        // request. bootState 4 then blocks both the retry handler and the reconnect restart, which
        // need 3, until onStateChanged sets it again.
        if (!(!autoRequest && guidMissing)) {
            multiWupRequest.addRequest(wupManager.getStartupLoginRequest());
        } else {
            // 不自动请求时不带登录请求
            bootState = 4;
        }

        // getAndSet is evaluated first in the ||, so the one-shot flag is used up on the first
        // call whatever the later conditions are.
        if (needPullOnce.getAndSet(false) || WUPManager.isFirstLogin()
                || DomainListManager.getInstance().needPullDomainWhitelist()) {
            multiWupRequest.addWUPRequest(JsApiWhitelistManager.getInstance().createDomainWupRequest(
                    null, WUPManager.isFirstLogin()));
        }
        // The JS API list request defaults to on when the setting has never been written.
        if (WUPManager.isFirstLogin() || sMgr.getBoolean("key_need_req_js_api_list", true)) {
            multiWupRequest.addRequest(JsApiWhitelistManager.getInstance().buildWhitelistRequest(null));
        }

        if (WUPManager.isFirstLogin() || sMgr.needPullUserInfo() || WupServerConfigsWrapper.needPullWupServer()) {
            multiWupRequest.addRequest(QBContext.getInstance().getService(IConfigService.class)
                    .getUserInfo().buildRequest(false));
        }

        WUPRequest updatereq = QBContext.getInstance().getService(IUpgradeService.class)
                .getUpdateRequest(0);
        if (updatereq != null) {
            multiWupRequest.addRequest(updatereq);
        }

        multiWupRequest.setRequestName("BaseInfoMultiRequest");
        // buildAllRequest returns null in states 4, 6 and 7, outside the main process, or while
        // the splash is showing. In the splash case it has already sent the boot requests and
        // deferred the rest, so only a non-empty result is merged.
        if (guidMissing) {
            MultiWUPRequest multiRequest = buildAllRequest(false);
            List<WUPRequestBase> requests = null;
            if (null != multiRequest)
                requests = multiRequest.getRequests();
            if (null != requests && !requests.isEmpty()) {
                for (WUPRequestBase request : requests) {
                    multiWupRequest.addWUPRequest(request);
                }
            }
        }

        boolean existPlugin4and5 = false;
        // On first login in the main process, if the plugin system is not yet initialised, the
        // plugin service is initialised instead of adding a plugin request. Otherwise the retry
        // flag is cleared and the plugin list request is added.
        if (WUPManager.isFirstLogin()) {
            if (ThreadUtils.isQQBrowserProcess(ContextHolder.getAppContext())
                    && !QBPluginServiceImpl.isPluignSystemInit()) {
                QBContext.getInstance().getService(IPluginService.class).init();
            } else {
                sMgr.setBoolean("key_pluginlist_fail_need_retry", false);

                // 插件请求出错时，其余基础请求照常发送
                try {
                    WUPRequestBase pluginRequest = QBPluginServiceImpl.getInstance().getPluginRequest(null,
                            "mulWup_fristInstallRun", 1);
                    if (pluginRequest != null) {
                        // Stays false if getPluginRequest throws or returns null, so mReqStatusUi
                        // is then left unchanged.
                        existPlugin4and5 = true;
                        multiWupRequest.addWUPRequest(pluginRequest);
                    }
                } catch (Throwable e) {
                }
            }
        }

        boolean retBaseInfo = sendRequest(multiWupRequest);
        Logger.d("WUPArranger", "getBaseInfo: send request: " + retBaseInfo);
        // mReqStatusUi becomes 1 only if the batch was sent and carried the plugin request. The
        // write happens under the plugin list lock shared with QBPluginServiceImpl.
        synchronized (QBPluginServiceImpl.getInstance().synPluginListObject) {
            if (retBaseInfo && existPlugin4and5) {
                QBPluginServiceImpl.getInstance().mReqStatusUi = 1;
            }
        }

        // Runs after the batch is built, so on first login the token-feature requests go into
        // later collectRequests calls, not this one.
        setTokenFeatureFlags();

    }

    /**
     * Sends login, a GUID request when the stored GUID is invalid, and the patch request, but only
     * when today's date differs from key_last_login_date. state is set to 5 even when it returns
     * early.
     */
    private void sendDailyLogin() {
        // 设置为补丁包状态
        state = 5;

        // 判断最后登录时间，若过一天，则发送登录请求
        String todayDate = CommonUtils.getDate();
        String lastDate = SettingManager2.getInstance().getString("key_last_login_date", "");
        // An empty todayDate never matches, so the login batch is still sent.
        if (!TextUtils.isEmpty(todayDate) && todayDate.equalsIgnoreCase(lastDate))
        {
            return;
        }
        MultiWUPRequest multiWupRequest = new MultiWUPRequest();
        // 添加登录分支的请求
        multiWupRequest.addRequest(wupManager.getLoginRequest(wupMode));

        final GUIDManager guidManager = GUIDManager.getInstance();
        // 针对上次获取guid失败，这次再次获取
        if (!guidManager.isGuidValidate()) {
            WUPRequestBase guidWupRequest = guidManager.getGUIDWupRequest(0, null);
            multiWupRequest.addWUPRequest(guidWupRequest);
            guidRequested = guidWupRequest != null;
        } else {
            guidRequested = false;
        }

        WUPRequest patchRequest = QBContext.getInstance().getService(IBootService.class).startPatchAgent(1);
        if (patchRequest != null) {
            multiWupRequest.addRequest(patchRequest);
        }

        // 发送wup
        WUPTaskProxy.send(multiWupRequest);
    }

    private void setTokenFeatureFlags() {
        if (WUPManager.isFirstLogin()) {
            final SettingManager2 sMgr = SettingManager2.getInstance();
            sMgr.setBoolean("key_need_token_feature", true);
            sMgr.setBoolean("key_need_weather_token_feature", true);
            sMgr.setBoolean("key_need_point_token_feature", true);
        }
    }

    /**
     * Sends the extension-provided boot requests as "splashCanDoRequest"; buildAllRequest uses it
     * while the splash is showing.
     */
    private void sendBootRequests() {
        ArrayList<WUPRequest> requests = collectBootRequests();
        if (requests != null && requests.size() > 0) {
            MultiWUPRequest multiWupRequest = new MultiWUPRequest();
            for (WUPRequest request : requests) {
                multiWupRequest.addRequest(request);
            }
            multiWupRequest.setRequestName("splashCanDoRequest");
            sendRequest(multiWupRequest);
        }
    }

    /**
     * Joins the extension lists in the order they are queried, skipping null or empty lists.
     */
    private ArrayList<WUPRequest> collectBootRequests() {
        ArrayList<WUPRequest> requests = new ArrayList<WUPRequest>();
        IBootWupBusinessReqExtension[] extensions = AppManifest.getInstance().queryExtensions(
                IBootWupBusinessReqExtension.class);
        if (extensions != null && extensions.length > 0) {
            for (int index = 0; index < extensions.length; index++) {
                List<WUPRequest> reqs = extensions[index].provideBootBusinessReq();
                if (reqs != null && !reqs.isEmpty()) {
                    requests.addAll(reqs);
                }
            }
        }
        return requests;
    }

    /**
     * Unlike sendDailyLogin, it always sends: the login request is added only when the date
     * differs from key_last_login_date or is empty, but the JS API list and patch requests still
     * go out.
     */
    private void sendPatchRequests() {
        // 判断登录时间，如果无登录，则登录
        final SettingManager2 sMgr = SettingManager2.getInstance();

        MultiWUPRequest multiWupRequest = new MultiWUPRequest();
        // 判断最后登录时间，若过一天，则发送登录请求
        String todayDate = CommonUtils.getDate();
        String lastDate = SettingManager2.getInstance().getString("key_last_login_date", "");
        if (TextUtils.isEmpty(todayDate) || !todayDate.equalsIgnoreCase(lastDate)) {

            // 添加登录分支的请求
            multiWupRequest.addRequest(wupManager.getLoginRequest(wupMode));
        }
        if (WUPManager.isFirstLogin() || sMgr.getBoolean("key_need_req_js_api_list", true)) {
            multiWupRequest.addRequest(JsApiWhitelistManager.getInstance().buildWhitelistRequest(null));
        }

        WUPRequest wupRequest = QBContext.getInstance().getService(IBootService.class).startPatchAgent(1);
        if (wupRequest != null) {
            multiWupRequest.addRequest(wupRequest);
        }

        // Sent straight through WUPTaskProxy, so multiMode splitting does not apply.
        WUPTaskProxy.send(multiWupRequest);
    }

    /**
     * Uses mode -1 and no caller app, so reportAppInfo skips the caller-app stat.
     */
    public void start(byte state) {
        start(state, (byte) -1);
    }

    public void start(byte state, byte wupMode) {
        startWithMode(state, wupMode, null, -1);
    }

    /**
     * bootState, state and wupMode are set on the calling thread before runByState is queued, so
     * the background run reads these values.
     */
    public void startWithMode(byte state, byte wupMode, String thirdAppPackageName,
            int thirdAppversionCode) {
        bootState = 2;
        this.state = state;
        this.wupMode = wupMode;

        reportAppInfo(thirdAppPackageName, thirdAppversionCode);

        // 放入后台进行wup请求，避免阻塞主线程
        BrowserExecutorSupplier.coreTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                runByState();
            }
        });
    }

    /**
     * 设置是否自动发起wup请求.
     */
    public void setAutoRequest(boolean autoRequest) {
        // Read only in sendBaseInfo, so it affects only base-info batches built after this call.
        this.autoRequest = autoRequest;
    }

    /**
     * Acts only in state 7. It increments the counter, sets bootState to 2 so further timed
     * retries are ignored until onStateChanged runs again, and resends the login batch in retry
     * mode.
     */
    void retryBaseInfo() {
        if (!isStateRetry())
            return;
        retryCount++;
        bootState = 2;
        sendLoginRequests(true);
    }

    /**
     * Sets state to 7 for a retry and 4 otherwise. The preference request is always included, the
     * stat requests only with a valid GUID, and updateLoginMode(wupMode) runs after the send.
     */
    public void sendLoginRequests(boolean retry) {
        state = retry ? (byte) 7 : (byte) 4;
        // 判断最后登录时间，若过一天，则发送登录请求
        String todayDate = CommonUtils.getDate();
        String lastDate = SettingManager2.getInstance().getString("key_last_login_date", "");
        // A retry skips the once-a-day check; a warm start with today's date equal to the stored
        // date sends nothing.
        if (!retry && !TextUtils.isEmpty(todayDate) && todayDate.equalsIgnoreCase(lastDate))
        {
            return;
        }

        MultiWUPRequest multiWupRequest = new MultiWUPRequest();
        // 添加登录分支的请求
        multiWupRequest.addRequest(wupManager.getLoginRequest(wupMode));

        final GUIDManager guidManager = GUIDManager.getInstance();
        // 针对上次获取guid失败，这次再次获取
        if (!guidManager.isGuidValidate()) {
            WUPRequestBase guidWupRequest = guidManager.getGUIDWupRequest(0, null);
            multiWupRequest.addWUPRequest(guidWupRequest);
            guidRequested = guidWupRequest != null;
        } else {
            guidRequested = false;
        }

        multiWupRequest.addWUPRequest(WUPManager.getInstance().getPreferenceRequest(null, false));

        // The GUID request above has only been added, not sent, so this checks the GUID state from
        // before this batch.
        if (GUIDManager.getInstance().isGuidValidate()) {
            IStatisticsModuleService iStateService = QBContext.getInstance().getService(
                    IStatisticsModuleService.class);
            ArrayList<WUPRequest> statList = null;
            if (iStateService != null) {
                statList = iStateService.getWupStatRequests(true, true);
            }
            if (statList != null && statList.size() > 0) {
                for (WUPRequest wupRequest : statList) {
                    if (wupRequest != null) {
                        multiWupRequest.addRequest(wupRequest);
                    }
                }
            }
        }

        WUPRequest patchRequest = QBContext.getInstance().getService(IBootService.class).startPatchAgent(1);
        if (patchRequest != null) {
            multiWupRequest.addRequest(patchRequest);
        }
        // 发送wup
        WUPTaskProxy.send(multiWupRequest);
        wupManager.updateLoginMode(wupMode);
    }

    /**
     * Returns null in states 4, 6 or 7, outside the main process, or while the splash is showing.
     * Otherwise it returns the extension boot requests followed by collectRequests.
     */
    public MultiWUPRequest buildAllRequest(boolean loginResult) {
        MultiWUPRequest multiWupRequest = null;
        if (isStateWarm() || isStateRelogin() || isStateRetry()
                || !ThreadUtils.isQQBrowserProcess(ContextHolder.getAppContext()))
            return multiWupRequest;
        // The splash check and the pending flags are updated under one lock, so flushPendingSplash
        // cannot run between them.
        synchronized (splashLock) {
            if (QBContext.getInstance().getService(IBootService.class).isSplashShowing()) {
                pendingSplash = true;
                pendingLoginFlag = loginResult;
                // The boot requests go out now; the rest waits for flushPendingSplash, which will
                // reuse the saved loginResult.
                sendBootRequests();
                return multiWupRequest;
            }
            // Clearing the flag makes a later flushPendingSplash do nothing, so these requests are
            // not sent a second time.
            pendingSplash = false;
        }
        multiWupRequest = new MultiWUPRequest();
        ArrayList<WUPRequest> businessRequsetList = collectBootRequests();
        if (businessRequsetList != null && businessRequsetList.size() > 0) {
            for (WUPRequest wupRequest : businessRequsetList) {
                multiWupRequest.addRequest(wupRequest);
            }
        }
        ArrayList<WUPRequestBase> requests = collectRequests(loginResult);
        if (requests != null && requests.size() > 0) {
            for (WUPRequestBase request : requests) {
                multiWupRequest.addWUPRequest(request);
            }
        }
        multiWupRequest.setRequestName("AllBusinissMultiRequest");
        return multiWupRequest;
    }

    /**
     * The boot-login event is emitted after every branch, including when the once-a-day check
     * inside a branch sent nothing.
     */
    public void runByState() {
        if (isStateWarm()) {
            // 热启动发送登录逻辑
            sendLoginRequests(false);
        } else if (isStatePatch()) {
            // 判断登录时间，如果无登录，则登录
            sendDailyLogin();
        } else if (isStateRelogin()) {
            // 补丁包相关的请求
            sendPatchRequests();
        } else if (isStateRetry()) {
            // Resets the counter and drops any queued retry message before the retry send, so a
            // stale timer does not fire a duplicate.
            retryCount = 0;
            retryHandler.removeMessages(2017);
            sendLoginRequests(true);
        } else {
            sendBaseInfo();
        }

        EventEmiter.getDefault()
                .emit(new EventMessage("IWUPBusiness.EVENT_BOOT_LOGIN"));
    }

    /**
     * Sends only if buildAllRequest deferred requests while the splash was showing, using the
     * loginResult it saved.
     */
    public void flushPendingSplash() {
        synchronized (splashLock) {
            if (pendingSplash) {
                sendAfterSplash(pendingLoginFlag);
            }
        }
    }

    public void onStateChanged(boolean connectSlaveConfig) {
        // true gives bootState 4, false gives 3. Only 3 lets the retry handler and the reconnect
        // restart act.
        bootState = connectSlaveConfig ? (byte) 4 : (byte) 3;

        // In the retry state, a false value schedules one retry after 30,000 ms and replaces any
        // retry already pending.
        if (isStateRetry() && !connectSlaveConfig) {
            retryHandler.removeMessages(2017);
            retryHandler.sendEmptyMessageDelayed(2017, 30000L);
        }
        // With guidMissing the business requests already went with the base-info batch; with
        // guidRequested this path leaves them to onAfterGetGuid.
        if (!guidRequested && !guidMissing) {
            MultiWUPRequest multiRequests = buildAllRequest(false);
            if (multiRequests != null)
                sendRequest(multiRequests);
        }
    }

    /**
     * 发送统计上报和push相关的后台请求.<br>
     */
    public void sendStatAndPush() {
        // Builds a background batch of stat requests (only with a valid GUID), the all-push-apps
        // request when needed, and the user-info request when it is due.
        MultiWUPRequest multiWupRequest = new MultiWUPRequest();

        if (GUIDManager.getInstance().isGuidValidate()) {
            IStatisticsModuleService iStateService = QBContext.getInstance().getService(
                    IStatisticsModuleService.class);
            ArrayList<WUPRequest> statList = null;
            if (iStateService != null) {
                statList = iStateService.getWupStatRequests(false, false);
            }
            if (statList != null && statList.size() > 0) {
                for (WUPRequest wupRequest : statList) {
                    if (wupRequest != null) {
                        multiWupRequest.addRequest(wupRequest);
                    }
                }
            }
        }

        IPushTokenSerivce iPushService = QBContext.getInstance().getService(IPushTokenSerivce.class);

        if (iPushService.needReqAllPushApps()
                || SettingManager2.getInstance().checkIntValue("req_all_push_apps", 1)) {
            multiWupRequest.addRequest(iPushService.getReqAllPushAppRequest());
            final SettingManager mgr = SettingManager.getInstance();
            QBContext.getInstance().getService(IPushTokenSerivce.class)
                    .setNotificationEnabled(111,
                            mgr.getBoolean("push_111", true));
            // Stores when the all-push-apps request was queued.
            SettingManager2.getInstance().setLong("key_cmd_ex_t_req_all_push_apps", System.currentTimeMillis());
        }
        if (SettingManager2.getInstance().needPullUserInfo()) {
            multiWupRequest.addRequest(QBContext.getInstance().getService(IConfigService.class)
                    .getUserInfo().buildRequest(false));
        }

        multiWupRequest.setIsBackgroudTask(true);
        multiWupRequest.setRequestName("multi_task_backGroud");
        sendRequest(multiWupRequest);
    }

    /**
     * 网络重连时处理
     */
    public void onNetworkChanged() {
        // Restarts with the saved state and mode only when bootState is 3 and the network is up.
        // startWithMode then sets bootState to 2, so further broadcasts do not restart again until
        // onStateChanged sets it back to 3.
        if (bootState == 3 && Apn.isNetworkAvailable()) {
            // 发起wup请求
            start(state, wupMode);
        }
    }

    @Override
    public void onAfterGetGuid(boolean loginResult) {
        // Sent straight through WUPTaskProxy, so multiMode splitting does not apply; a null result
        // (excluded state or splash showing) sends nothing here.
        MultiWUPRequest multiWupRequest = buildAllRequest(loginResult);
        if (multiWupRequest != null)
            WUPTaskProxy.send(multiWupRequest);
    }

    @Override
    public void onBroadcastReceiver(Intent intent) {
        if (intent == null)
            return;
        // Connectivity broadcasts are handled on the core executor; other intents are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            BrowserExecutorSupplier.coreTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    onNetworkChanged();
                }
            });
            return;
        }
    }
}
