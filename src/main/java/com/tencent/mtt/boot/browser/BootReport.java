/*
 * A singleton boot loader whose load sends one statistic per start and a second one on a first
 * boot.
 */
package com.tencent.mtt.boot.browser;

import com.tencent.common.boot.BootLoader;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.boot.BootServiceImpl;

/**
 * The boot step that counts this start in the statistics: its start mode, and a first boot.
 */
public class BootReport extends BootLoader {

    private static BootReport sInstance = null;

    public static synchronized BootReport getInstance() {
        if (sInstance == null) {
            sInstance = new BootReport();
        }
        return sInstance;
    }

    @Override
    public void load() {
        AppState state = AppState.getInstance();
        BootServiceImpl boot = BootServiceImpl.getInstance();
        // The key is boot_mode_ followed by the start mode's number, worked out from the intent
        // AppState kept.
        StatManager.getInstance().userBehaviorStatistics("boot_mode_" + boot.getStartIntentBootMode(state.bootData.launchIntent));
        // isFirstBoot also counts this run in the settings if nothing has asked before in this
        // process.
        if (state.isFirstBoot()) {
            StatManager.getInstance().userBehaviorStatistics("boot_first");
        }
    }
}
