/*
 * Implements the push token service interface, registered through the ServiceImpl annotation and
 * also reachable through getInstance. The instance holds no state of its own beyond the static
 * singleton reference. The five request getters return whatever the WupPushManager singleton
 * builds, unchanged, and getAppById asks the PushAppStore singleton. All subscribe, token-feature,
 * notify and uid methods have empty bodies, so calling them changes nothing and sends nothing.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.browser.push.facade.PushAction;
import com.tencent.mtt.browser.push.facade.PushAppInfo;
import com.tencent.mtt.browser.push.facade.PushFeatureRequest;

import java.util.ArrayList;

/**
 * Stub token service: most feature calls do nothing, and the close calls return false. Only the
 * request getters and getAppById pass through.
 */
@ServiceImpl(createMethod = CreateMethod.GET, service = IPushTokenSerivce.class)
public class PushTokenService implements IPushTokenSerivce {
    /**
     * The single shared instance, set on the first getInstance call and never reset or cleared
     * afterwards.
     */
    private static PushTokenService instance = null;

    /**
     * The lock does not re-check for null, so concurrent first calls can create two instances.
     */
    public static PushTokenService getInstance() {
        // Once the field is set, later calls skip the lock entirely and return the stored
        // instance.
        if (instance == null) {
            Class<PushTokenService> cls = PushTokenService.class;
            // Locks on the class object, which is the same monitor a static synchronized method of
            // this class would use.
            synchronized (cls) {
                instance = new PushTokenService();
            }
        }
        return instance;
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void subscribe(PushAction pushAction) {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void unsubscribe(PushAction pushAction) {
    }

    /**
     * Each close method here returns false without touching any setting, so callers get false
     * whichever push they ask to close.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public boolean closeConstellationPush() {
        return false;
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void closeHotWordsPush() {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public boolean closeDeviceSniffPush() {
        return false;
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public boolean closeCalendarPush() {
        return false;
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public boolean closeFloatWindowNotifyPush() {
        return false;
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public boolean closeFrequentVisitDefaultPush() {
        return false;
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public boolean closeFrequentVisitRecommPush() {
        return false;
    }

    /**
     * Both doTokenFeature overloads ignore the request and the sync flag; no request is built or
     * sent from them.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doTokenFeature(PushFeatureRequest pushFeatureRequest) {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doTokenFeature(PushFeatureRequest pushFeatureRequest, boolean syncMastser) {
    }

    /**
     * The request getters do no caching or checks of their own: each call goes straight to
     * WupPushManager, so whether a fresh request comes back is decided there.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public WUPRequest getReactTokenFeatureRequest() {
        return WupPushManager.getInstance().getNotifyFeatureWup();
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public WUPRequest getClientTokenFeatureRequest() {
        return WupPushManager.getInstance().getTokenFeatureWup();
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public WUPRequest getPointTokenFeatureRequest() {
        return WupPushManager.getInstance().getPointFeatureWup();
    }

    /**
     * This getter still returns a request even though getAllPushApp is empty and
     * needReqAllPushApps reports false.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public WUPRequest getReqAllPushAppRequest() {
        return WupPushManager.getInstance().getAllPushAppWup();
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void getAllPushApp() {
    }

    /**
     * Both arguments are ignored, so deleting or uninstalling an app is not reported from here.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void notifyServerAppDeleted(int appId, boolean isUnistalled) {
    }

    /**
     * Returns false regardless of any stored state or time since the last request.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public boolean needReqAllPushApps() {
        return false;
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doClientTokenFeature(boolean isMaster) {
    }

    /**
     * The weather request is available here while doWeatherTokenFeature below does nothing, so a
     * caller wanting it sent must send it itself.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public WUPRequest getWeatherTokenFeatureRequest() {
        return WupPushManager.getInstance().getWeatherFeatureWup();
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doHotWordsTokenFeature() {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doConstellationTokenFeature(int i) {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doWeatherTokenFeature() {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doFrequentVisitDefaultTokenFeature() {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doFrequentVisitRecommTokenFeature() {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doFloatWindowNotifyTokenFeature() {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doDeviceSniffTokenFeature() {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doCalendarTokenFeature() {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doAppTokenFeature(int appid) {
    }

    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void doPointTokenFeature() {
    }

    /**
     * Stores nothing, so a later getAppById for the same appid does not reflect this flag through
     * this class.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void setNotificationEnabled(int appid, boolean isEnable) {
    }

    /**
     * Passes the id to PushAppStore and returns its answer unchanged; appId is not checked here.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public PushAppInfo getAppById(int appId) {
        return PushAppStore.getInstance().getApp(appId);
    }

    /**
     * Always null; callers must handle a null list.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public ArrayList<AppItem> getFilteredPushAppList() {
        return null;
    }

    /**
     * Does nothing, so no uid data is cleared by this call.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void clearAllUids() {
    }

    /**
     * Always null, never an empty list.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public ArrayList<WUPRequest> getSyncFailedRequest() {
        return null;
    }

    /**
     * Empty body; getSyncFailedRequest above returns null, so there is no failed request to resend
     * either.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void notifyServerLastSyncFailedApp() {
    }

    /**
     * The uid argument is ignored and no state changes.
     */
    @Override // com.tencent.mtt.browser.push.facade.IPushTokenSerivce
    public void notifyUidMismatch(int uid) {
    }
}
