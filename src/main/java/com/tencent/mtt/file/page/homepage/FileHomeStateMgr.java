/*
 * Singleton that registers for the tab-switch event in its constructor, so registration happens
 * once, on the first getInstance call. It then records in fileTabShown whether the page switched
 * to has tab type 103.
 */
package com.tencent.mtt.file.page.homepage;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.window.data.TabSwitchInfo;

/**
 * Follows the switches of the toolbar tabs (it registers itself for them when first asked for) and
 * keeps whether the file tab (type 103) is the one shown.
 */
public class FileHomeStateMgr {
    private static final String EVENT_TAB_SWITCH = "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch";
    private static final int TAB_TYPE_FILE = 103;

    private static FileHomeStateMgr sInstance = null;

    /**
     * volatile, so a read on another thread sees the latest switch.
     */
    private volatile boolean fileTabShown = false;

    private FileHomeStateMgr() {
        EventEmiter.getDefault().register(EVENT_TAB_SWITCH, this);
    }

    public static synchronized FileHomeStateMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FileHomeStateMgr();
        }
        return sInstance;
    }

    public void onTabSwitch(EventMessage event) {
        // An event without a TabSwitchInfo leaves the flag unchanged, and a switch to no page
        // clears it.
        if (event != null && event.arg instanceof TabSwitchInfo) {
            TabSwitchInfo info = (TabSwitchInfo) event.arg;
            fileTabShown = info.page != null && info.page.getTabType() == TAB_TYPE_FILE;
        }
    }
}
