/*
 * Checks that a login reported through the binder from createNewQBService reaches StatManager with
 * its login type. The server URL points at a closed port, so the requests the login sets off fail
 * locally, and the after-hook lets that work finish first.
 */
package com.tencent.mtt.businesscenter.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.common.ipc.push.PushCallbackBinder;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class PushCallbackStubTest {
    /**
     * The login requests that onUserLogin sets off go on in the background and fail on the closed
     * port; they are waited for, so that no later test's server gets them.
     */
    @After
    public void awaitTheLogin() throws Exception {
        // The loop holds while the arranger's bootState is 2 or this executor has active or queued
        // tasks, for at most 10 s.
        ThreadPoolExecutor requests = BrowserExecutorSupplier.forTimeoutTasks();
        long deadline = System.currentTimeMillis() + 10000;
        while ((WupRequestArranger.getInstance().bootState == 2 || requests.getActiveCount() > 0
                || !requests.getQueue().isEmpty()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aLoginFromThePushProcessReachesTheStatisticsWithItsType() throws Exception {
        // A bound-then-closed port, so every request sent to it is refused.
        ServerSocket s = new ServerSocket(0);
        int closedPort = s.getLocalPort();
        s.close();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort + "/");

        Object service = QBContext.getInstance().getService(IWUPBusiness.class).createNewQBService();
        // The service must be the binder type that the cast below relies on.
        assertTrue(service instanceof PushCallbackBinder);
        ((PushCallbackBinder) service).onUserLogin((byte) 3);

        // The login type is set asynchronously, so the test polls for up to 10 s before asserting.
        long deadline = System.currentTimeMillis() + 10000;
        while (StatManager.getInstance().getLoginType() != 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(3, StatManager.getInstance().getLoginType());
    }
}
