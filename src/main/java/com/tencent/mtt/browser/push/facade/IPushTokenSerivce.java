/*
 * Contract for registering push features with the server, with one family of calls per feature.
 * The do...TokenFeature calls subscribe a feature, the close...Push calls turn it off, and the
 * get...Request methods return the WUPRequest for a feature without sending it. The interface also
 * keeps the list of apps that take push, with a per-app enable switch and lookup by id.
 * getSyncFailedRequest lists the requests whose sync failed, and the uid calls clear all uids or
 * report a mismatch.
 */
package com.tencent.mtt.browser.push.facade;

import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;

import java.util.ArrayList;

/**
 * Push token service: subscribes the push features (hot words, weather, apps …) with the server.
 */
public interface IPushTokenSerivce {

    void subscribe(PushAction pushAction);
    void unsubscribe(PushAction pushAction);
    boolean closeConstellationPush();
    void closeHotWordsPush();
    boolean closeDeviceSniffPush();
    boolean closeCalendarPush();
    boolean closeFloatWindowNotifyPush();
    boolean closeFrequentVisitDefaultPush();
    boolean closeFrequentVisitRecommPush();
    void doTokenFeature(PushFeatureRequest pushFeatureRequest);
    void doTokenFeature(PushFeatureRequest pushFeatureRequest, boolean syncMastser);
    WUPRequest getReactTokenFeatureRequest();
    WUPRequest getClientTokenFeatureRequest();
    WUPRequest getPointTokenFeatureRequest();
    WUPRequest getReqAllPushAppRequest();
    void getAllPushApp();
    void notifyServerAppDeleted(int appId, boolean isUnistalled);
    boolean needReqAllPushApps();
    void doClientTokenFeature(boolean isMaster);
    WUPRequest getWeatherTokenFeatureRequest();
    void doHotWordsTokenFeature();
    void doConstellationTokenFeature(int i);
    void doWeatherTokenFeature();
    void doFrequentVisitDefaultTokenFeature();
    void doFrequentVisitRecommTokenFeature();
    void doFloatWindowNotifyTokenFeature();
    void doDeviceSniffTokenFeature();
    void doCalendarTokenFeature();
    void doAppTokenFeature(int appid);
    void doPointTokenFeature();
    void setNotificationEnabled(int appid, boolean isEnable);
    /**
     * Returns a PushAppInfo, whose isEnabled reads its showFlag.
     */
    PushAppInfo getAppById(int appId);
    ArrayList<AppItem> getFilteredPushAppList();
    void clearAllUids();
    ArrayList<WUPRequest> getSyncFailedRequest();
    void notifyServerLastSyncFailedApp();
    void notifyUidMismatch(int uid);
}
