/*
 * Helpers the push UI shares. They give a push folder under the app's files and keep proxy
 * addresses in IPListDataManager under push_wup_proxy. They also handle taps and closes on the web
 * tip, delete a stored message, and open a link in a browser window. openUrl is package-private,
 * and PushTipsManager also calls it for a tapped notification.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.ClickEvent;

import android.text.TextUtils;

import com.tencent.common.serverconfig.IPListDataManager;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.msg.PushMsgManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;
import java.util.ArrayList;

/**
 * The push module's directory and its WUP proxy list.
 */
public class PushUtils {
    static final String PUSH_PROXY_LIST = "push_wup_proxy";

    /**
     * The push directory in the app's files, made when missing; null when it cannot be made.
     */
    public static File getPushDir() {
        File dir = new File(ContextHolder.getAppContext().getFilesDir(), "push");
        // isDirectory is tried first, so mkdirs runs only when the folder is missing; a plain file
        // of that name fails both and gives null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static void saveWupPushProxyList(ArrayList<String> proxyList) {
        IPListDataManager manager = IPListDataManager.getInstance(ContextHolder.getAppContext());
        // The manager's list is replaced first and then saved, on every call.
        manager.updateServerList(PUSH_PROXY_LIST, proxyList);
        manager.saveServerList();
    }

    /**
     * The first saved push proxy, or null when none is saved (the request then goes to the WUP
     * server).
     */
    public static String getWupPushProxyAddress() {
        ArrayList<String> list = IPListDataManager.getInstance(ContextHolder.getAppContext()).getServerList(PUSH_PROXY_LIST);
        // Only the first entry is used: for the list ["a", "b"] the result is "a".
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * A tip was tapped: it goes and its page opens.
     */
    public static void handleClickEvent(ClickEvent clickEvent, String action) {
        // The tip is hidden with "click" as its close type before the link loads.
        WebTipsManager.getInstance().hideIfNeeded("click");
        openUrl(action);
    }

    public static void handleCloseEvent(ClickEvent clickEvent) {
        WebTipsManager.getInstance().hideIfNeeded("close");
    }

    public static void clearBubbleMsg(int msgId) {
        PushMsgManager.getInstance().deleteMsgById(msgId);
    }

    static void openUrl(String url) {
        IFrameworkDelegate delegate = QBContext.getInstance().getService(IFrameworkDelegate.class);
        // Nothing loads for a null or empty url, or when no framework delegate is registered.
        if (!TextUtils.isEmpty(url) && delegate != null) {
            delegate.doLoad(new FunctionWindowParams(url));
        }
    }
}
