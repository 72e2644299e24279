package com.tencent.mtt.businesscenter.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.common.ipc.push.PushCallbackBinder;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PushCallbackStubTest {
    @Test
    public void aLoginFromThePushProcessReachesTheStatisticsWithItsType() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int closedPort = s.getLocalPort();
        s.close();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort + "/");

        Object service = QBContext.getInstance().getService(IWUPBusiness.class).createNewQBService();
        assertTrue(service instanceof PushCallbackBinder);
        ((PushCallbackBinder) service).onUserLogin((byte) 3);

        long deadline = System.currentTimeMillis() + 10000;
        while (StatManager.getInstance().getLoginType() != 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(3, StatManager.getInstance().getLoginType());
    }
}
