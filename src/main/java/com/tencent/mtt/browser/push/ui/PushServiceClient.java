/*
 * Facade the app calls to drive PushManager and PushReportManager. load marks the browser
 * foreground and hands over the guid, and the shutter marks it stopped and flushes reports. The
 * remaining calls forward state, notifications, server lists and show or click statistics. Every
 * call goes through PushManager.getInstance, so any of them creates the core if it does not exist
 * yet.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.common.boot.Loader;
import com.tencent.common.boot.Shutter;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.browser.push.service.PushManager;
import com.tencent.mtt.browser.push.service.PushReportManager;
import com.tencent.mtt.operation.log.McLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The app's side of the push core. The core runs in the app's own process, started by the boot
 * sequence through load.
 */
public class PushServiceClient implements Loader {
    private static PushServiceClient instance = null;
    /**
     * Static, so the same shutter is handed out whether or not the client instance exists.
     */
    private static final Shutter shutter = new Shutter() {
        @Override
        public void shutdown() {
            // isCreated avoids building a PushManager only to mark it stopped.
            if (PushManager.isCreated()) {
                PushManager.getInstance().setBrowserState(PushManager.BROWSER_STATE_STOPPED);
            }
            PushReportManager.getInstance().flushReports();
        }
    };

    public static synchronized PushServiceClient getInstance() {
        if (instance == null) {
            instance = new PushServiceClient();
        }
        return instance;
    }

    public static Shutter getShutter() {
        return shutter;
    }

    @Override
    public void load() {
        PushManager manager = PushManager.getInstance();
        manager.setBrowserState(PushManager.BROWSER_STATE_FOREGROUND);
        // Until load or setGuid runs, PushManager.getGuid returns null.
        manager.setGuid(GUIDManager.getInstance().getByteGuid());
    }

    public void setBrowserState(int state) {
        PushManager.getInstance().setBrowserState(state);
    }

    public void setGuid(byte[] guid) {
        PushManager.getInstance().setGuid(guid);
    }

    /**
     * No push server delivers to this device, so a push round only sends the kept reports.
     */
    public void doPush() {
        PushReportManager.getInstance().flushReports();
    }

    public void doHeartbeat() {
        // Only the heartbeat time is recorded in push_settings; no server is contacted.
        PushManager.getInstance().getPrefs().edit().putLong("pref_last_heartbeat", System.currentTimeMillis()).commit();
    }

    public void sendNotification(int appid, int iType, boolean b, int iActionType, String cAction, String channelid, String cMediaTag, String iconUrl, String notificationContent, String title) {
        PushManager.getInstance().sendNotification(appid, iType, b, iActionType, cAction, channelid, cMediaTag, iconUrl, notificationContent, title);
    }

    public void deleteNotifyBarTipsArray(int nApkgId) {
        PushManager.getInstance().cancelNotification(nApkgId);
    }

    public void notifyServerListReceived(ArrayList<String> serverList) {
        // A null list is ignored and the old list stays.
        if (serverList != null) {
            PushManager.getInstance().setIpList(serverList);
        }
    }

    public boolean isBrowserForeground() {
        // The background and light states count too, so only STOPPED gives false.
        return !PushManager.getInstance().isStopped();
    }

    /**
     * Writes the push core's state to the file; false when it cannot be written.
     */
    public boolean flushPushProcessLogs(String filePath) {
        PushManager manager = PushManager.getInstance();
        FileWriter writer = null;
        try {
            // Opened in append mode, so each dump adds to the file.
            writer = new FileWriter(filePath, true);
            writer.write("push ip list: " + manager.getIpListString() + "\n");
            writer.write("push connected: " + manager.isConnected() + "\n");
            // True once both lines are written; a close that fails afterwards is ignored and does
            // not change the result.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void reportDirectUrl(String url) {
        // Logged through McLogger with fixed tag strings and the url.
        McLogger.log("Push", "直达url", "上报", url, "pushdev", 1);
    }

    public void statPushMsgShow(int appid, int msgId, int msgType, boolean showRelative, String extFlag) {
        // showRelative is passed on as 1 or 0.
        PushReportManager.getInstance().reportShow(appid, msgId, showRelative ? 1 : 0, false, extFlag);
    }

    public void statPushMsgClick(int appid, int msgId, int msgType, int actionType, boolean isVisit, String extFlag) {
        // Both click overloads that take actionType report the same way, with isVisit passed on as
        // 1 or 0.
        PushReportManager.getInstance().reportClick(appid, msgId, actionType, isVisit ? 1 : 0, false, extFlag);
    }

    public void statPushMsgClick(int appid, int msgId, int msgType, int actionType, byte bSearchEngine, boolean isVisit, String extFlag) {
        PushReportManager.getInstance().reportClick(appid, msgId, actionType, isVisit ? 1 : 0, false, extFlag);
    }

    public void statPushMsgClick(int appid, int msgId, String msgUrl, boolean isVisit, String extFlag) {
        // A visit is reported as a default click; otherwise a click with action type 4 and visit 0
        // is reported.
        if (isVisit) {
            PushReportManager.getInstance().reportDefaultClick(appid, msgId, false, extFlag);
        } else {
            PushReportManager.getInstance().reportClick(appid, msgId, 4, 0, false, extFlag);
        }
    }

    public void cancelNotification(int statId, int accountId) {
        // Goes through setMessageState, which cancels the notification whose id is statId.
        PushManager.getInstance().setMessageState(statId, accountId);
    }

    public void sendPushFeedback(int statId, int msgId, byte minPushState, String location) {
        // The open type is always 0 here.
        PushReportManager.getInstance().reportWithOpenType(statId, msgId, minPushState, (byte) 0, false, location);
    }

    public void sendPushFeedback(int[] statId, int[] msgId, byte[] minPushState, String[] location) {
        // Walks the arrays in step by index, so msgId, minPushState and location must each be at
        // least as long as statId.
        for (int i = 0; i < statId.length; i++) {
            sendPushFeedback(statId[i], msgId[i], minPushState[i], location[i]);
        }
    }
}
