/*
 * Contract the rest of the app uses to reach the push part. Through it callers feed in the browser
 * state, guid and reg id; store, list and delete PushMessage objects; post and cancel
 * notifications and build their RemoteViews; show and hide tips over web pages; and report shows,
 * clicks and feedback. It also exposes what the push process itself needs: the push directory, the
 * remote service class, first-boot marking, a log dump to a file, and the Loader and Shutter that
 * the boot sequence drives. Listeners added through addPushReceiveListener hear about received
 * messages.
 */
package com.tencent.mtt.browser.push.facade;

import MTT.ClickEvent;
import MTT.TipsMsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.tencent.common.boot.Loader;
import com.tencent.common.boot.Shutter;

import java.io.File;
import java.util.ArrayList;

/**
 * Push service: push messages, notifications, tips and the push process.
 */
public interface IServiceManager {

    void setBrowserState(int i);
    void showTips(int iId, int iType, long msgId, TipsMsg tipsMsg, String str);
    void procecess(Intent intent, MipushProcess mipushProcess);
    void reportXiaomiRegId(String regid);
    void deletePushMsg(PushMessage message);
    void insertPushMsg(PushMessage message);
    ArrayList<PushMessage> getAllPushMsgList();
    void setGuid(byte[] bGuid);
    void doPush();
    void doHeartbeat();
    void changeServerAndStopPushServcie(Context context);
    void uploadToBeacon();
    boolean isUsingTestServer(Context context);
    void sendNotification(int appid, int iType, boolean b, int iActionType, String cAction, String channelid, String cMediaTag, String iconUrl, String notificationContent, String title);
    void handleClickEvent(ClickEvent clickEvent, String action);
    void handleCloseEvent(ClickEvent clickEvent);
    void setPushTipsViewSize(Object view, float scale, int borderWidth, int margin, int width, int height, Runnable r);
    void removePushTipsView(Object view);
    void saveWupPushProxyList(ArrayList<String> arrayList);
    void deleteNotifyBarTipsArray(int nApkgId);
    void notifyServerListReceived(ArrayList<String> wappad_appid);
    void notifyServerAppDeleted(int appId, boolean isUnistalled);
    boolean isBrowserForground();
    boolean isBrowserWindowActive();
    boolean isOverallCanShowAtNotificationBar();
    File getPushDir();
    Class<?> getPushRemoteServcieClass();
    /**
     * In FirstBootHelper, the pair with the same names works so that once createFirstBootFile has
     * made its mark, checkFirstBoot returns false.
     */
    boolean checkFirstBoot();
    void createFirstBootFile();
    boolean flushPushProceessLogs(String filePath);
    Shutter getShutter();
    Loader getLoader();
    void processTBSTips(Intent intent);
    RemoteViews getPushTipsContentView(Context context, Bitmap icon, CharSequence title, CharSequence summary, String url, ArrayList<Bitmap> iconBitmapList);
    String replaceNickname(String content);
    void reportDirectUrl(String url);
    String getRegId();
    /**
     * The show and click stats name the message by appid and msgId and pass an extFlag string
     * along.
     */
    void statPushMsgShow(int appid, int msgId, int msgType, boolean showRelative, String extFlag);
    void statPushMsgClick(int appid, int msgId, int msgType, int actionType, boolean isVisit, String extFlag);
    void statPushMsgClick(int appid, int msgId, int msgType, int actionType, byte bSearchEngine, boolean isVisit, String extFlag);
    void statPushMsgClick(int appid, int msgId, String msgUrl, boolean isVisit, String extFlag);
    void deletePushMsgByAppid(int appid);
    void cancleNotification(int statId, int accountId);
    void clearBubbleMsg(int msgId);
    void sendPushFeedback(int statId, int msgId, byte minPushState, String location);
    void sendPushFeedback(int[] statId, int[] msgId, byte[] minPushState, String[] location);
    /**
     * Same shape as BadgeHelper.applyCount, whose result is false when the app has no launcher
     * activity.
     */
    boolean applyCount(Context context, int count);
    void cleanPushMsgWithUid();
    void addPushReceiveListener(PushReceiveListener listener);
    void removePushReceiveListener(PushReceiveListener listener);
    boolean isMasterSyncAutomatically();
    void setWebTipsViewVisible(boolean bVisible);
    boolean isWebTIpsShowing();
    void hideWebTipsIfNeeded(String closeType);
    boolean hideWebTipsIfShowing();
    void webTipsViewResetLayout();
    void showNonPushWebTipsView(Context context, String title, int viewType, WebTipsData msgData);
    void retryReportXiaomiRegId();
    void loadMipushPlugeIfNeed();
}
