/*
 * Checks the PushAppStore singleton, a registry keyed by app id. addOrUpdate with an id already
 * present replaces that entry, and removeApp leaves getApp null and isAppEnabled false. State
 * lives in the singleton, so id 7 is shared with anything else in the run that uses it.
 */
package com.tencent.mtt.browser.push.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.browser.push.facade.PushAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushAppStoreTest {

    /** A registered push app is kept with its flags, takes updates, and is gone once removed. */
    @Test
    public void keepsRegisteredAppsUntilRemoved() {
        PushAppStore store = PushAppStore.getInstance();
        // The third constructor argument is the enabled flag, as the asserts show: 0 is off and 1
        // is on.
        store.addOrUpdate(new PushAppInfo(7, "News", 0, 1));
        assertEquals("News", store.getAppName(7));
        assertFalse(store.isAppEnabled(7));

        // The same id 7 updates the entry in place rather than adding a second one.
        store.addOrUpdate(new PushAppInfo(7, "News", 1, 1));
        assertTrue(store.isAppEnabled(7));

        store.removeApp(7);
        assertNull(store.getApp(7));
        assertFalse(store.isAppEnabled(7));
    }
}
