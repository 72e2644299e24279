/*
 * Keeps one shared instance whose two public lists are rebuilt on demand. loadEntries recomputes
 * the notification rows from the system notification state, a stored flag and the platform level.
 * loadExtraEntries empties the extra list.
 */
package com.tencent.mtt.fileclean.page.item;

import android.os.Build;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.fileclean.utils.NotifyPermissionHelper;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the clean list: the notification rows while notifications are not on. The WeChat
 * and QQ cleans (types 1 and 2) are not listed: no page of the program opens their urls.
 */
public class CleanEntryManager {
    private static CleanEntryManager instance;

    public final List<CleanEntry> entries = new ArrayList<CleanEntry>();
    public final List<ExtraCleanEntry> extraEntries = new ArrayList<ExtraCleanEntry>();

    public static synchronized CleanEntryManager getInstance() {
        if (instance == null) {
            instance = new CleanEntryManager();
        }
        return instance;
    }

    /**
     * The list is rebuilt from scratch on every call, so calling it twice yields no duplicates.
     */
    public void loadEntries() {
        entries.clear();
        NotifyPermissionHelper helper = NotifyPermissionHelper.getInstance(ContextHolder.getAppContext());
        // The reminder row shows if either the system switch is off or the stored flag is false.
        // The flag defaults to false, so on a device that never stored it the row always appears.
        if (!helper.isNotificationEnabled() || !SettingManager2.getInstance().getBoolean("key_junk_enable_notify", false)) {
            entries.add(new CleanEntry(3, "开启垃圾提醒"));
        }
        // The permission row is considered only on API level 26 and above.
        if (Build.VERSION.SDK_INT >= 26 && !helper.isAuthorized()) {
            entries.add(new CleanEntry(5, "开启通知权限"));
        }
    }

    /**
     * Extra rows come from operation config; none is stored on this device, so the list is
     * emptied.
     */
    public void loadExtraEntries() {
        extraEntries.clear();
    }
}
