/*
 * Checks that values written through one SettingManager2 are read back by a fresh instance, so
 * they are persisted and not held only in the object. It covers int, string, boolean and long
 * values, checkIntValue against a stored key and a missing one, and removal. It then shows that a
 * SettingManager does not see keys stored by SettingManager2.
 */
package com.tencent.mtt.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    @Test
    public void settingsAreKeptAcrossARestartOfTheSettingsObject() {
        // the application named in the manifest has set the app context
        assertTrue(ContextHolder.getAppContext() != null);
        SettingManager2 first = new SettingManager2();
        first.setInt("clicked_operation_id", 7);
        first.setString("last_open_path_in_wx", "/sdcard/wx");
        first.setBoolean(SettingManager2.KEY_INCOGNITO, true);
        first.setLong("key_last_clean_done_time", 123456789012L);

        SettingManager2 second = new SettingManager2();
        assertEquals(7, second.getInt("clicked_operation_id", -1));
        assertEquals("/sdcard/wx", second.getString("last_open_path_in_wx", ""));
        assertTrue(second.isIncognitoMode());
        assertEquals(123456789012L, second.getLong("key_last_clean_done_time", 0));
        assertTrue(second.checkIntValue("clicked_operation_id", 7));
        // req_all_push_apps is never set in this test, so checkIntValue returns false for the
        // missing key.
        assertFalse(second.checkIntValue("req_all_push_apps", 1));

        second.remove("clicked_operation_id");
        // A third instance confirms that the removal is persisted as well.
        assertFalse(new SettingManager2().contains("clicked_operation_id"));
        // another settings file does not see these keys
        assertFalse(new SettingManager().contains("last_open_path_in_wx"));
    }
}
