/*
 * Tests that clearing only the cookie category through IMonStorage also drops push messages tied
 * to an account. It inserts one message without a uid and one with a uid, runs the clear with the
 * same sleep-and-idle polling loop as the other storage tests, and expects only the message
 * without a uid to remain.
 */
package com.tencent.mtt.external.setting.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StClearDefaultPushTest {

    /**
     * Clearing cookies drops the push messages sent to an account and keeps those sent to the
     * device.
     */
    @Test
    public void cookieClearDropsTheAccountsPushMessages() throws Exception {
        IServiceManager push = QBContext.getInstance().getService(IServiceManager.class);
        PushMessage device = new PushMessage();
        device.msgId = 1;
        PushMessage account = new PushMessage();
        account.msgId = 2;
        // The uid is the only field that tells the two messages apart, so it decides which one the
        // clear removes.
        account.uid = "42";
        push.insertPushMsg(device);
        push.insertPushMsg(account);

        IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
        for (IMonStorage.StorageCategory category : service.categories()) {
            // Only the cookie category is checked, so removing the account message must come from
            // the cookie clear.
            service.check(category.serial, IMonStorage.CATEGORY_COOKIE.equals(category.key));
        }
        final CountDownLatch done = new CountDownLatch(1);
        service.startClear(true, done::countDown);
        // Polls for up to about two seconds: each round sleeps 20 ms and runs the main looper's
        // pending work.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.await(0, TimeUnit.SECONDS));

        // Both reads go back to the service, so they reflect the stored list after the clear;
        // msgId 1, the message without a uid, is the one expected to remain.
        assertEquals(1, push.getAllPushMsgList().size());
        assertEquals(1, push.getAllPushMsgList().get(0).msgId);
    }
}
