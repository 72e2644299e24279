/*
 * Supplies memory and junk data to the fast link and the resident notification, and manages the
 * full-screen clean cover. Memory usage from JunkSizeUtils and the last scan size from settings
 * are each mapped to a level. The higher level, or both when they are equal, goes into a Base64
 * JSON payload that is broadcast to the resident notification. The first payload request registers
 * a screen-on observer that rebroadcasts it, so the notification refreshes each time the screen
 * turns on. The cover fields track one cover view at a time: showJunkCover replaces it and
 * removeJunkCoverIfNeed detaches it.
 */
package com.tencent.mtt.fileclean.singleton;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.FrameLayout;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.engine.AppBroadcastObserver;
import com.tencent.mtt.browser.engine.AppBroadcastReceiver;
import com.tencent.mtt.browser.file.facade.IJunkBusiness;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.fileclean.cover.CoverBaseView;
import com.tencent.mtt.fileclean.cover.JunkCleanCoverView;
import com.tencent.mtt.fileclean.cover.MemoryCoverView;
import com.tencent.mtt.fileclean.utils.JunkSizeUtils;
import com.tencent.mtt.operation.res.OperationExtension;
import com.tencent.mtt.operation.res.OperationResRequests;
import com.tencent.mtt.setting.SettingManager2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ServiceImpl(service = IJunkBusiness.class, createMethod = CreateMethod.GET)
@ExtensionImpl(extension = OperationExtension.class, createMethod = CreateMethod.GET)
public class JunkBusinessImpl implements IJunkBusiness, OperationExtension {
    private static volatile JunkBusinessImpl instance;
    /**
     * True from when showJunkCover adds a cover until removeJunkCoverIfNeed detaches it;
     * isCoverShowing and isJunkCoverShowing both return it.
     */
    boolean junkCoverShowing;
    CoverBaseView junkCover;

    /**
     * Stays null until the first payload request, and the null check there keeps the observer from
     * being registered again.
     */
    AppBroadcastObserver screenObserver = null;

    public static JunkBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (JunkBusinessImpl.class) {
                if (instance == null) {
                    instance = new JunkBusinessImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isCoverShowing() {
        return junkCoverShowing;
    }

    @Override
    public int getExtensionId() {
        return 19;
    }

    // 亮屏时刷新常驻通知栏数据
    private void registerScreenObserver() {
        // Only screen-on broadcasts are handled; they resend the payload with forceRefresh false.
        screenObserver = new AppBroadcastObserver() {
            @Override
            public void onBroadcastReceiver(Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
                    sendDataToResidentNotification(false);
                }
            }
        };
        AppBroadcastReceiver.getInstance().addBroadcastObserver(screenObserver);
    }

    @Override
    public String getJunkDataForResidentNotification() {
        if (screenObserver == null) {
            registerScreenObserver();
        }
        float mem = JunkSizeUtils.getMemoryUsage(ContextHolder.getAppContext());
        // The memory level starts at 1, so it is never below the default scan level of 0: usage
        // 0.85 gives 2, 0.92 gives 3 and 0.5 stays 1.
        int memNotifyLevel = 1;
        if (mem >= 0.9) {
            memNotifyLevel = 3;
        } else if (mem >= 0.8) {
            memNotifyLevel = 2;
        }

        //system scan
        long systemScanJunksize = SettingManager2.getInstance().getLong("key_last_scan_done_size", 0);
        int systemScanJunkNotifyLevel = 0;
        // The scan-size thresholds are about 3.22 × 10^9 for level 3 and 1.07 × 10^9 for level 2,
        // compared after widening the long to float; smaller sizes keep level 0.
        if (systemScanJunksize >= 3.2212255E09F) {
            systemScanJunkNotifyLevel = 3;
        } else if (systemScanJunksize >= 1.0737418E09F) {
            systemScanJunkNotifyLevel = 2;
        }

        JSONArray array = new JSONArray();
        try {
            // The higher level wins and equal levels add both entries: memory 0.85 (level 2) with
            // a 2 × 10^9 scan (level 2) gives two entries, while memory 0.5 (level 1) with no scan
            // gives only the memory entry. At least one of the two conditions always holds.
            if (memNotifyLevel >= systemScanJunkNotifyLevel) {
                JSONObject obj = new JSONObject();
                obj.put("type", 0);
                obj.put("data", String.format("%.0f", mem * 100));
                obj.put("showString", String.format("%.0f", mem * 100) + "%");
                obj.put("sClickUrl", "qb://junk/cover?callFrom=RSDT&coverType=2");
                array.put(obj);
            }

            if (systemScanJunkNotifyLevel >= memNotifyLevel) {
                JSONObject obj1 = new JSONObject();
                obj1.put("type", 1);
                obj1.put("data", systemScanJunksize);
                obj1.put("showString", FileSizeFormatter.formatSize(systemScanJunksize, 0));
                obj1.put("sClickUrl", "qb://tab/file"
                        + "?callFrom=RSDT&entry=true&target=junkClean&animation=cardAnimation");
                array.put(obj1);
            }
        } catch (JSONException e) {
        }


        // If a JSONException was thrown, the entries added before it are still encoded. The JSON
        // text is Base64-encoded from UTF-8 bytes without line wrapping, and null is returned only
        // if UTF-8 is reported unsupported.
        String result = null;
        try {
            byte[] encode = Base64.encode(array.toString().getBytes("utf-8"), Base64.NO_WRAP);
            result = new String(encode, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    public float getMemDataForFastLink() {
        float mem = JunkSizeUtils.getMemoryUsage(ContextHolder.getAppContext());
        return mem;
    }

    @Override
    public boolean isJunkCoverShowing() {
        return junkCoverShowing;
    }

    @Override
    public void removeJunkCoverIfNeed() {
        // Only a cover still attached to a parent is removed and reset; a cover with no parent
        // leaves both fields unchanged.
        if (junkCover != null && junkCover.getParent() != null) {
            BrowserWindowManager.getInstance().removeView(junkCover);
            junkCover = null;
            junkCoverShowing = false;
        }
    }

    @Override
    public void sendDataToFastLink() {
        Bundle bundle = new Bundle();
        float mem = JunkSizeUtils.getMemoryUsage(ContextHolder.getAppContext());
        bundle.putFloat("memUsage", mem);
        // Listeners receive the memory usage fraction under the "memUsage" key of the bundle.
        EventMessage msg = new EventMessage("com.tencent.mtt.memFastLink.dataChange", bundle);
        EventEmiter.getDefault().emit(msg);
    }

    @Override
    public void sendDataToResidentNotification(boolean forceRefresh) {
        // dataType 2 and the 0/1 forceRefresh flag travel with the Base64 payload; building the
        // payload also registers the screen-on observer on first use.
        Intent intent = new Intent("com.tencent.mtt.ResidentNotification.dataChange");
        intent.putExtra("dataType", 2);
        intent.putExtra("forceRefresh", forceRefresh ? 1 : 0);
        intent.putExtra("msg", getJunkDataForResidentNotification());
        ContextHolder.getAppContext().sendBroadcast(intent);
    }

    @Override
    public void showJunkCover(int notifyLevel, String from) {
        // Any attached cover is removed first, so only one cover is ever added to the window.
        removeJunkCoverIfNeed();
        ArrayList<Integer> coverIds = OperationResRequests.getCoverIds();
        // A cover is created only when OperationResRequests reports no cover ids; otherwise
        // nothing is shown and junkCoverShowing stays false.
        if (coverIds == null || coverIds.isEmpty()) {
            // Level 2 gets the memory cover, and every other level gets the junk clean cover,
            // which also receives the level.
            if (notifyLevel == 2) {
                junkCover = new MemoryCoverView(ContextHolder.getAppContext(), from);
            } else {
                junkCover = new JunkCleanCoverView(ContextHolder.getAppContext(), notifyLevel, from);
            }
            junkCoverShowing = true;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            BrowserWindowManager.getInstance().addView(junkCover, params);
            // Focus is requested after the view is added, so the cover gets key events instead of
            // the page beneath it, and cleaning starts once it is on screen.
            junkCover.setFocusableInTouchMode(true);
            junkCover.requestFocus();
            junkCover.startClean();
        }
    }
}
