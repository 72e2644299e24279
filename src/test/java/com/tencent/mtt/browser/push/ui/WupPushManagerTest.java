package com.tencent.mtt.browser.push.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WupPushManagerTest {

    /** An app's notifications show again once show and sound are both turned back on. */
    @Test
    public void updateTurnsShowingOffAndOnAgain() {
        WupPushManager manager = WupPushManager.getInstance();
        PushAppStore store = PushAppStore.getInstance();
        manager.update(8, "News", (byte) 1, (byte) 1);
        assertTrue(store.isAppEnabled(8));

        manager.update(8, "News", (byte) 1, (byte) 0);
        assertFalse(store.isAppEnabled(8));

        manager.update(8, "News", (byte) 1, (byte) 1);
        assertTrue(store.isAppEnabled(8));
        store.removeApp(8);
    }
}
