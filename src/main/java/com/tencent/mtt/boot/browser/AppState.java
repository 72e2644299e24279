/*
 * A lazily made singleton that snapshots the start on its first getInstance: the start intent, a
 * low-memory device, and whether the start mode is normal. Other answers are passed on to
 * BootServiceImpl each time, and one flag records that the normal business began.
 */
package com.tencent.mtt.boot.browser;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.boot.BootServiceImpl;
import com.tencent.mtt.boot.facade.IBootService;

/**
 * The state of this run's boot, as the boot service holds it: the first boot, the home page to
 * activate, the start intent, and whether the background work of the boot waits.
 */
public class AppState {

    /**
     * What the start was: its intent, a device short of memory, and a plain start that shows the
     * home page.
     */
    public static class BootData {
        public Intent launchIntent;
        public boolean slowDevice;
        public boolean homePageEnabled;
    }

    private static AppState sInstance = null;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BootData bootData = new BootData();
    /**
     * Volatile, so a start recorded on one thread is seen by shouldDelayBootTasks on another. It
     * never goes back to false.
     */
    private volatile boolean mNormalBusinessStarted = false;

    private AppState() {
        BootServiceImpl boot = BootServiceImpl.getInstance();
        // Read only once. If the first getInstance comes before any activity exists, the intent is
        // null, which counts as a normal start.
        bootData.launchIntent = boot.getStartIntent();
        ActivityManager manager = (ActivityManager) ContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager counts as not slow.
        bootData.slowDevice = manager != null && manager.isLowRamDevice();
        bootData.homePageEnabled = boot.getStartIntentBootMode(bootData.launchIntent) == IBootService.MODE_NORMAL;
    }

    public static synchronized AppState getInstance() {
        if (sInstance == null) {
            sInstance = new AppState();
        }
        return sInstance;
    }

    public boolean isFirstBoot() {
        return BootServiceImpl.getInstance().isFirstBoot();
    }

    public boolean needActivateHomePage() {
        return BootServiceImpl.getInstance().needActiveHomePage();
    }

    public void setNeedActivateHomePage(boolean need) {
        BootServiceImpl.getInstance().setNeedActiveHomePage(need);
    }

    /**
     * A start that opens something handed by another app waits with the background work until
     * the normal business has started.
     */
    public boolean shouldDelayBootTasks() {
        // Example: a start with data has homePageEnabled false, so this answers true until
        // onNormalBusinessStart, while a normal start never waits.
        return !mNormalBusinessStarted && !bootData.homePageEnabled;
    }

    public void onNormalBusinessStart() {
        mNormalBusinessStarted = true;
    }
}
