/*
 * Tests the storage-clearing service from AppManifest. It checks only the cookie category, calls
 * startClear, and polls until the completion callback fires. It then checks that the cookie is
 * gone and that each category's check state was saved in AppSettings under the category key.
 * Finally it shows that checkRestore turns an unsaved check back to the saved state.
 */
package com.tencent.mtt.external.setting.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.setting.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MonStorageBaseTest {

    /**
     * Linear search by key; returns null when no category has the key, and the callers would then
     * throw on .serial.
     */
    private static IMonStorage.StorageCategory find(IMonStorage service, String key) {
        for (IMonStorage.StorageCategory category : service.categories()) {
            if (category.key.equals(key)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Clearing the checked cookie category runs its registered clearer (the web engine's), keeps
     * the check, and a later unsaved check is undone by checkRestore.
     */
    @Test
    public void clearsTheCheckedCategoriesThroughTheirClearers() throws Exception {
        IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
        IMonStorage.StorageCategory cookies = find(service, IMonStorage.CATEGORY_COOKIE);
        IMonStorage.StorageCategory history = find(service, IMonStorage.CATEGORY_INPUT_HISTORY);
        CookieManager.getInstance().setCookie("http://example.com", "a=1");
        for (IMonStorage.StorageCategory category : service.categories()) {
            // Every category is set one way or the other, so default checks cannot widen the clear
            // beyond cookies.
            service.check(category.serial, category == cookies);
        }
        assertTrue(service.anyChecked());

        final CountDownLatch done = new CountDownLatch(1);
        service.startClear(true, done::countDown);
        // The clear may finish through a post to the main looper, so each round sleeps 20 ms and
        // idles it. After 100 rounds, about two seconds, the loop gives up.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A zero wait only reads whether the latch already reached zero during the polling.
        assertTrue(done.await(0, TimeUnit.SECONDS));
        assertNull(CookieManager.getInstance().getCookie("http://example.com"));
        // The default is the opposite of the expected value, so each assert passes only if a value
        // was stored under the category key.
        assertTrue(AppSettings.getInstance().getBoolean(IMonStorage.CATEGORY_COOKIE, false));
        assertFalse(AppSettings.getInstance().getBoolean(IMonStorage.CATEGORY_INPUT_HISTORY, true));

        service.check(history.serial, true);
        service.checkRestore();
        assertFalse(service.checked(history.serial));
        assertTrue(service.checked(cookies.serial));
        // A positive lastClearTime shows the cookie category recorded when it was cleared.
        assertTrue(cookies.lastClearTime > 0);
    }
}
