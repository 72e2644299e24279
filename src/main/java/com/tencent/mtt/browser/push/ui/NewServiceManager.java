/*
 * Implements the IServiceManager facade for the push module and is registered through
 * @ServiceImpl. Almost every method only forwards its arguments to a push singleton:
 * PushServiceClient for state, stats and feedback; PushMsgManager for stored messages; PushUtils,
 * WebTipsManager, TbsTipsManager and others for their own areas. Several calls are routed by
 * PushManager.isCreated(): if a PushManager exists in this process it is called directly, and
 * otherwise the call goes through PushServiceClient. A few methods have empty bodies and do
 * nothing.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.ClickEvent;
import MTT.TipsMsg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.tencent.common.boot.Loader;
import com.tencent.common.boot.Shutter;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.badge.BadgeHelper;
import com.tencent.mtt.browser.push.external.account.SyncService;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.facade.MipushProcess;
import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.browser.push.facade.PushReceiveListener;
import com.tencent.mtt.browser.push.facade.WebTipsData;
import com.tencent.mtt.browser.push.msg.PushMsgManager;
import com.tencent.mtt.browser.push.sdk.FirstBootHelper;
import com.tencent.mtt.browser.push.sdk.PushSdkConfig;
import com.tencent.mtt.browser.push.sdk.mipush.MipushMessageHandler;
import com.tencent.mtt.browser.push.service.NotificationContentUtils;
import com.tencent.mtt.browser.push.service.PushBeaconReporter;
import com.tencent.mtt.browser.push.service.PushIpManager;
import com.tencent.mtt.browser.push.service.PushManager;
import com.tencent.mtt.browser.push.service.PushRemoteService;
import com.tencent.mtt.browser.push.service.TbsTipsManager;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.setting.SettingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ServiceImpl(createMethod = CreateMethod.GET,  service = IServiceManager.class)
public class NewServiceManager implements IServiceManager {
    private static NewServiceManager instance = null;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static NewServiceManager getInstance() {
        if (instance == null) {
            Class<NewServiceManager> cls = NewServiceManager.class;
            synchronized (cls) {
                instance = new NewServiceManager();
            }
        }
        return instance;
    }

    /**
     * The state code is passed to PushServiceClient unchanged.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void setBrowserState(int i) {
        PushServiceClient.getInstance().setBrowserState(i);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void showTips(int iId, int iType, long msgId, TipsMsg tipsMsg, String str) {
        PushTipsManager.getInstance().showTips(iId, iType, msgId, tipsMsg, str);
    }

    /**
     * Only push type 1 hands the intent to the Mipush handler; for any other push type the intent
     * is ignored.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void procecess(Intent intent, MipushProcess mipushProcess) {
        if (PushSdkConfig.getPushType() == 1) {
            MipushMessageHandler.process(intent, mipushProcess);
        }
    }

    /**
     * Every attempt is logged, but the reg id is reported only when the current process name is
     * exactly "com.tencent.mtt:service"; in other processes this call only logs.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void reportXiaomiRegId(String regid) {
        McLogger.log("PushSdk", "上传token", "尝试上传", "regid: " + regid, "jdoe", 1);
        if (ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext()).equals("com.tencent.mtt:service")) {
            PushManager.getInstance().reportRegIdInterval(regid);
        }
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void deletePushMsg(PushMessage message) {
        PushMsgManager.getInstance().deleteMsg(message);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void insertPushMsg(PushMessage message) {
        PushMsgManager.getInstance().insertMsg(message);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public ArrayList<PushMessage> getAllPushMsgList() {
        return PushMsgManager.getInstance().getAllMsgs();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void setGuid(byte[] bGuid) {
        PushServiceClient.getInstance().setGuid(bGuid);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void doPush() {
        PushServiceClient.getInstance().doPush();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void doHeartbeat() {
        PushServiceClient.getInstance().doHeartbeat();
    }

    /**
     * The test-server flag is toggled first and stored before the service processes are killed.
     * The process scan matches by substring, so any running process whose name contains
     * "com.tencent.mtt:service" is killed. Android only lets an app kill processes it is allowed
     * to, such as its own.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void changeServerAndStopPushServcie(Context context) {
        PushIpManager.setTestMode(context, !PushIpManager.isTestMode(context));
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> AppProcessList = am.getRunningAppProcesses();
            if (AppProcessList != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : AppProcessList) {
                    // Null entries and null process names are skipped.
                    if (!(procInfo == null || procInfo.processName == null || !procInfo.processName.contains("com.tencent.mtt:service"))) {
                        android.os.Process.killProcess(procInfo.pid);
                    }
                }
            }
        }
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void uploadToBeacon() {
        PushBeaconReporter.uploadToBeacon();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public boolean isUsingTestServer(Context context) {
        return PushIpManager.isTestMode(context);
    }

    /**
     * Sends directly through PushManager when it exists in this process; otherwise the same
     * arguments go through PushServiceClient.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void sendNotification(int appid, int iType, boolean b, int iActionType, String cAction, String channelid, String cMediaTag, String iconUrl, String notificationContent, String title) {
        if (PushManager.isCreated()) {
            PushManager.getInstance().sendNotification(appid, iType, b, iActionType, cAction, channelid, cMediaTag, iconUrl, notificationContent, title);
        } else {
            PushServiceClient.getInstance().sendNotification(appid, iType, b, iActionType, cAction, channelid, cMediaTag, iconUrl, notificationContent, title);
        }
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void handleClickEvent(ClickEvent clickEvent, String action) {
        PushUtils.handleClickEvent(clickEvent, action);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void handleCloseEvent(ClickEvent clickEvent) {
        PushUtils.handleCloseEvent(clickEvent);
    }

    /**
     * No-op: the view and sizes are ignored and the Runnable is never run.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void setPushTipsViewSize(Object view, float scale, int borderWidth, int margin, int width, int height, Runnable r) {
    }

    /**
     * No-op.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void removePushTipsView(Object view) {
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void saveWupPushProxyList(ArrayList<String> arrayList) {
        PushUtils.saveWupPushProxyList(arrayList);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void deleteNotifyBarTipsArray(int nApkgId) {
        PushServiceClient.getInstance().deleteNotifyBarTipsArray(nApkgId);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void notifyServerListReceived(ArrayList<String> wappad_appid) {
        PushServiceClient.getInstance().notifyServerListReceived(wappad_appid);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void notifyServerAppDeleted(int appId, boolean isUnistalled) {
        WupPushManager.getInstance().notifyServerAppDeleted(appId, isUnistalled);
    }

    /**
     * When PushManager exists the answer is its isLightMode flag; otherwise PushServiceClient
     * answers.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    @Deprecated
    public boolean isBrowserForground() {
        if (PushManager.isCreated()) {
            return PushManager.getInstance().isLightMode();
        }
        return PushServiceClient.getInstance().isBrowserForeground();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    @Deprecated
    public boolean isBrowserWindowActive() {
        // Returns false whenever PushManager has not been created in this process.
        return PushManager.isCreated() && PushManager.getInstance().isStopped();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    @Deprecated
    public boolean isOverallCanShowAtNotificationBar() {
        // Also false when PushManager has not been created, whatever the stored push setting is.
        return PushManager.isCreated() && PushManager.getInstance().isPushGlobalEnabled();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public File getPushDir() {
        return PushUtils.getPushDir();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public Class<?> getPushRemoteServcieClass() {
        return PushRemoteService.class;
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public boolean checkFirstBoot() {
        return FirstBootHelper.checkFirstBoot();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void createFirstBootFile() {
        FirstBootHelper.createFirstBootFile();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public boolean flushPushProceessLogs(String filePath) {
        return PushServiceClient.getInstance().flushPushProcessLogs(filePath);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public Shutter getShutter() {
        return PushServiceClient.getShutter();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public Loader getLoader() {
        // PushServiceClient itself serves as the boot Loader.
        return PushServiceClient.getInstance();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void processTBSTips(Intent intent) {
        // Passes the intent to TbsTipsManager, which chooses by the intent's "extra_action_type"
        // extra.
        TbsTipsManager.getInstance().processIntent(intent);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public RemoteViews getPushTipsContentView(Context context, Bitmap icon, CharSequence title, CharSequence summary, String url, ArrayList<Bitmap> iconBitmapList) {
        return NotificationContentUtils.getPushTipsContentView(context, icon, title, summary, url, iconBitmapList);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public String replaceNickname(String content) {
        return NotificationContentUtils.replaceNickname(content);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void reportDirectUrl(String url) {
        PushServiceClient.getInstance().reportDirectUrl(url);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public String getRegId() {
        // Reads the cached reg id token from settings; returns "" when none has been stored.
        return SettingManager.getInstance().getString("push_cache_report_token", "");
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void statPushMsgShow(int appid, int msgId, int msgType, boolean showRelative, String extFlag) {
        PushServiceClient.getInstance().statPushMsgShow(appid, msgId, msgType, showRelative, extFlag);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void statPushMsgClick(int appid, int msgId, int msgType, int actionType, boolean isVisit, String extFlag) {
        PushServiceClient.getInstance().statPushMsgClick(appid, msgId, msgType, actionType, isVisit, extFlag);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void statPushMsgClick(int appid, int msgId, int msgType, int actionType, byte bSearchEngine, boolean isVisit, String extFlag) {
        PushServiceClient.getInstance().statPushMsgClick(appid, msgId, msgType, actionType, bSearchEngine, isVisit, extFlag);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void statPushMsgClick(int appid, int msgId, String msgUrl, boolean isVisit, String extFlag) {
        PushServiceClient.getInstance().statPushMsgClick(appid, msgId, msgUrl, isVisit, extFlag);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void deletePushMsgByAppid(int appid) {
        PushMsgManager.getInstance().deleteMsgByAppid(appid);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void cancleNotification(int statId, int accountId) {
        // In-process, this records the message state on PushManager; otherwise the cancel request
        // goes through PushServiceClient.
        if (PushManager.isCreated()) {
            PushManager.getInstance().setMessageState(statId, accountId);
        } else {
            PushServiceClient.getInstance().cancelNotification(statId, accountId);
        }
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void clearBubbleMsg(int msgId) {
        PushUtils.clearBubbleMsg(msgId);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void sendPushFeedback(int statId, int msgId, byte minPushState, String location) {
        PushServiceClient.getInstance().sendPushFeedback(statId, msgId, minPushState, location);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void sendPushFeedback(int[] statId, int[] msgId, byte[] minPushState, String[] location) {
        // The four arrays are forwarded as given; PushServiceClient receives them in the same
        // order.
        PushServiceClient.getInstance().sendPushFeedback(statId, msgId, minPushState, location);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public boolean applyCount(Context context, int count) {
        return BadgeHelper.applyCount(context, count);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void cleanPushMsgWithUid() {
        PushMsgManager.getInstance().clearMsgWithUid();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void addPushReceiveListener(PushReceiveListener listener) {
        PushMsgManager.getInstance().addListener(listener);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void removePushReceiveListener(PushReceiveListener listener) {
        PushMsgManager.getInstance().removeListener(listener);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public boolean isMasterSyncAutomatically() {
        return SyncService.isMasterSyncAutomatically();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void setWebTipsViewVisible(boolean bVisible) {
        // Maps true to View.VISIBLE (0) and false to View.GONE (8).
        WebTipsManager.getInstance().setVisibility(bVisible ? 0 : 8);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public boolean isWebTIpsShowing() {
        return WebTipsManager.getInstance().isShowing();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void hideWebTipsIfNeeded(String closeType) {
        WebTipsManager.getInstance().hideIfNeeded(closeType);
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public boolean hideWebTipsIfShowing() {
        return WebTipsManager.getInstance().hideIfShowing();
    }

    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void webTipsViewResetLayout() {
        WebTipsManager.getInstance().resetLayout();
    }

    /**
     * No-op; nothing is shown.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void showNonPushWebTipsView(Context context, String title, int viewType, WebTipsData msgData) {
    }

    /**
     * No-op; a failed reg id report is not retried here.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void retryReportXiaomiRegId() {
    }

    /**
     * No-op.
     */
    @Override // com.tencent.mtt.browser.push.facade.IServiceManager
    public void loadMipushPlugeIfNeed() {
    }
}
