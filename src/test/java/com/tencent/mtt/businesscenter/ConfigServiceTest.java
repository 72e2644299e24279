/*
 * Gets the config service from QBContext and checks its user-info request and the channel read
 * from assets. In the test environment no channel asset exists.
 */
package com.tencent.mtt.businesscenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The config service that the WUP boot and the push router ask for: the user info request goes
 * to the route server for the IP lists, with the network named in the user base.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

    @Test
    public void userInfoAsksTheRouteServerForTheIpLists() {
        IConfigService config = QBContext.getInstance().getService(IConfigService.class);
        assertNotNull(config);
        // The same object comes back on every call, so the user-info request is created once and
        // then reused.
        assertSame(config.getUserInfo(), config.getUserInfo());
        // Builds the request object only (argument false) and checks where it is routed, without
        // sending it.
        WUPRequestBase request = config.getUserInfo().buildRequest(false);
        assertEquals("proxyip", request.getServerName());
        assertEquals("getIPListByRouter", request.getFuncName());
        // Network type 3 must still produce a user base with an APN field filled in.
        assertNotNull(config.buildUserBase(3).sAPN);
    }

    @Test
    public void aMissingChannelAssetGivesNoChannel() {
        IConfigService config = QBContext.getInstance().getService(IConfigService.class);
        // With no asset the channel id is the empty string, never null.
        assertEquals("", config.loadChannelIdFromAssets());
    }
}
