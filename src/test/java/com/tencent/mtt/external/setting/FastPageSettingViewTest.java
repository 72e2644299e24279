/*
 * Clicks FastPageSettingView's controls by id and reads UserSettingManager's fast page mode and
 * type back. Nothing is enabled at the start, so the mode reads -1.
 */
package com.tencent.mtt.external.setting;

import static org.junit.Assert.assertEquals;

import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastPageSettingViewTest {

    /**
     * The switch turns fast paging on and the picked way is kept; with the switch off the mode
     * reads as -1 whatever way was picked.
     */
    @Test
    public void switchAndPickedWayAreKept() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FastPageSettingView view = new FastPageSettingView(main, null);
        assertEquals(-1, UserSettingManager.getInstance().getFastPageMode());

        // Clicking id 4 turns the switch on and id 3 picks a way; the mode then reads 2.
        view.findViewById(4).performClick();
        view.findViewById(3).performClick();
        assertEquals(2, UserSettingManager.getInstance().getFastPageMode());

        // Clicking id 4 again turns the switch off: the mode falls back to -1 while the type keeps
        // 2.
        view.findViewById(4).performClick();
        assertEquals(-1, UserSettingManager.getInstance().getFastPageMode());
        assertEquals(2, UserSettingManager.getInstance().getFastPageType());
    }
}
