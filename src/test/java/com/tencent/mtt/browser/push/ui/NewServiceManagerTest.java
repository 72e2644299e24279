/*
 * Exercises the push service manager from three sides. An IP list reply, built by hand as a WUP
 * packet and fed to IpListManager, must put its servers into PushManager. Notifications are posted
 * and removed by app id. Show statistics end up in a data file. The service's loader runs before
 * the reply so that the push core exists to receive the servers.
 */
package com.tencent.mtt.browser.push.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MTT.JoinIPInfo;
import MTT.RouteIPListRsp;

import android.app.NotificationManager;
import android.content.Context;

import com.taf.UniPacket;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.service.PushManager;
import com.tencent.mtt.businesscenter.wup.IpListManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewServiceManagerTest {

    /**
     * The push servers of the IP list reply reach the push core that the boot loader started, on
     * a device whose list was checked on an earlier run.
     */
    @Test
    public void keepsThePushServersOfTheIpListReply() {
        // Marks the IPv6 list check as already done, as on a device that has run before, before
        // the loader starts the push core.
        SettingManager.getInstance().setBoolean("PUSH_CHECK_FOR_IPV6_IPLIST", true);
        QBContext.getInstance().getService(IServiceManager.class).getLoader().load();
        JoinIPInfo info = new JoinIPInfo();
        info.eIPType = 10;
        info.vIPList = new ArrayList<String>();
        info.vIPList.add("10.0.2.2:8080");
        RouteIPListRsp rsp = new RouteIPListRsp();
        rsp.vIPInfos = new ArrayList<JoinIPInfo>();
        rsp.vIPInfos.add(info);
        UniPacket packet = new UniPacket();
        packet.put("", 0);
        packet.put("rsp", rsp);

        // Wraps the packet as a server response, decoded with this class's loader so the MTT types
        // resolve, and hands it to IpListManager as a reply would arrive.
        new IpListManager().onWupResponse(new WUPResponseBase(packet, getClass().getClassLoader()));

        // startsWith still passes if the push core keeps other servers after the one sent here.
        assertTrue(PushManager.getInstance().getIpListString().startsWith("10.0.2.2:8080"));
    }

    /**
     * A push notification is posted under its app id and goes when that app's tips are deleted.
     */
    @Test
    public void postsAndRemovesPushNotifications() {
        IServiceManager service = QBContext.getInstance().getService(IServiceManager.class);
        NotificationManager manager = (NotificationManager) ContextHolder.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // App id 7 becomes the notification id. The last argument comes out as the notification
        // title, as the check on "android.title" shows.
        service.sendNotification(7, 0, false, 0, "qb://filesystem", null, null, null, "New files", "Files");
        assertEquals("Files", shadowOf(manager).getNotification(7).extras.getString("android.title"));

        // Deleting app 7's tips cancels its notification, which leaves none.
        service.deleteNotifyBarTipsArray(7);
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * A shown message's report stays on the device while the key store holds no key to send it.
     */
    @Test
    public void keepsShowReportsOnTheDevice() {
        IServiceManager service = QBContext.getInstance().getService(IServiceManager.class);
        // Records one shown message. uploadToBeacon cannot send it, so the report must still be in
        // statservice.dat in the data directory, and a non-zero length proves it was written.
        service.statPushMsgShow(3, 9, 0, true, "");
        service.uploadToBeacon();
        assertTrue(new File(FileUtils.getDataDir(), "statservice.dat").length() > 0);
    }
}
