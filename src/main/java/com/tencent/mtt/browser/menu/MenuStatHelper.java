/*
 * Logs user-behavior statistics for clicks on menu items.
 */
package com.tencent.mtt.browser.menu;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;

/**
 * Statistics of the menu's items.
 */
public class MenuStatHelper {

    /**
     * A click on night mode, told apart by the mode it leaves.
     */
    public static void onNightModeClick() {
        // The key is chosen from the night mode state read at click time: BH103_1 when it is on,
        // BH103_0 when it is off.
        StatManager.getInstance().userBehaviorStatistics(QbsFileManager.getInstance().isNightMode() ? "BH103_1" : "BH103_0");
    }
}
