/*
 * Builds CopyUrlSettingView on the application context, whose first child is a SettingItemView row
 * and whose second is a TextView with some text. The row starts checked without storing anything.
 * Each tap flips it and writes push_copy_url_enable to SettingManager.
 */
package com.tencent.mtt.external.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.setting.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CopyUrlSettingViewTest {

    @Test
    public void tappingTheRowFlipsTheSwitchAndSavesIt() {
        CopyUrlSettingView page = new CopyUrlSettingView(RuntimeEnvironment.getApplication());
        assertEquals(2, page.getChildCount());
        SettingItemView row = (SettingItemView) page.getChildAt(0);
        // the switch shows the default, and showing it writes nothing
        assertTrue(row.isChecked());
        assertFalse(SettingManager.getInstance().contains("push_copy_url_enable"));
        assertTrue(((TextView) page.getChildAt(1)).getText().length() > 0);

        row.performClick();
        assertFalse(row.isChecked());
        // The fallback true would come back if nothing were stored, so false here shows the tap
        // wrote the value.
        assertFalse(SettingManager.getInstance().getBoolean("push_copy_url_enable", true));

        row.performClick();
        assertTrue(row.isChecked());
        // Likewise, the fallback false shows the second tap stored true.
        assertTrue(SettingManager.getInstance().getBoolean("push_copy_url_enable", false));
        assertEquals(View.VISIBLE, row.getVisibility());
    }
}
