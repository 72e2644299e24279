/*
 * Tests two side effects of the storage clear. Clearing the call-app-block category must empty the
 * block list both in SettingManager2 and in ThirdAppSchemeHandler's userBlockList. Clearing input
 * history must reset key_open_qb_from_wifi. clearOnly checks exactly one category, asserts that it
 * exists, runs the clear and polls until the callback fires. tearDown resets the handler's
 * in-memory list between tests.
 */
package com.tencent.mtt.external.setting.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.businesscenter.intent.ThirdAppSchemeHandler;
import com.tencent.mtt.setting.SettingManager2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StClearHostTest {

    /**
     * The setting key the test seeds and then expects to be empty; the assert after the clear
     * fails if the clear writes a different key.
     */
    private static final String BLOCK_LIST_KEY = "key_app_block_user_block_list";

    @After
    public void tearDown() {
        // userBlockList lives on a singleton, so resetting it stops one test's value from leaking
        // into the next.
        ThirdAppSchemeHandler.getInstance().userBlockList = null;
    }

    private static void clearOnly(String key) throws Exception {
        IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
        boolean found = false;
        for (IMonStorage.StorageCategory category : service.categories()) {
            // found records whether the key exists; without it, an unknown key would leave every
            // category unchecked and only fail later, less clearly.
            found |= key.equals(category.key);
            service.check(category.serial, key.equals(category.key));
        }
        assertTrue(found);
        final CountDownLatch done = new CountDownLatch(1);
        service.startClear(true, done::countDown);
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.await(0, TimeUnit.SECONDS));
    }

    /**
     * Clearing the call-app block category makes the unknown-scheme handler forget the apps the
     * user blocked, both kept and in memory.
     */
    @Test
    public void clearingCallAppBlockForgetsTheBlockedApps() throws Exception {
        JSONObject blocked = new JSONObject("{\"someapp\":[\"open\"]}");
        // Both the stored copy and the in-memory copy are seeded, so each of the two asserts after
        // the clear checks one of them.
        SettingManager2.getInstance().setString(BLOCK_LIST_KEY, blocked.toString());
        ThirdAppSchemeHandler.getInstance().userBlockList = blocked;

        clearOnly(IMonStorage.CATEGORY_CALL_APP_BLOCK_TMP);

        // With a null default, a missing key would read as null, so getting "" shows the clear
        // wrote an empty string.
        assertEquals("", SettingManager2.getInstance().getString(BLOCK_LIST_KEY, null));
        assertNull(ThirdAppSchemeHandler.getInstance().userBlockList);
    }

    /**
     * Clearing the input history also forgets that the program was shown from the Wi-Fi login.
     */
    @Test
    public void clearingInputHistoryForgetsTheWifiLoginStart() throws Exception {
        SettingManager2.getInstance().setBoolean("key_open_qb_from_wifi", true);

        clearOnly(IMonStorage.CATEGORY_INPUT_HISTORY);

        // The default is true, so this passes only if a false value was actually stored.
        assertFalse(SettingManager2.getInstance().getBoolean("key_open_qb_from_wifi", true));
    }
}
