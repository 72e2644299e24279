/*
 * Checks how IpListManager handles the reply to an IP-list request sent through WUPTaskProxy,
 * using either a local HTTP server or a closed port as the endpoint stored under
 * WUPTaskProxy.KEY_SERVER_URL. Each test resets the manager's per-APN time with putLong and sends
 * the request built by ipListRequest. It then polls shared settings or the request's failure
 * reason until the asynchronous send ends. A good reply must land in IPListDataManager and block
 * the next fetch, while a connection failure must leave both the stored list and the permission to
 * fetch unchanged.
 */
package com.tencent.mtt.businesscenter.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MTT.JoinIPInfo;
import MTT.RouteIPListRsp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taf.UniPacket;
import com.tencent.common.http.Apn;
import com.tencent.common.serverconfig.IPListDataManager;
import com.tencent.common.serverconfig.WupServerConfigsWrapper;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.setting.SettingManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IpListManagerTest {
    /**
     * Kept in a field so stopServer can release the port even when an assertion fails partway
     * through the test.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 closes the server at once without waiting for exchanges still in
            // progress.
            server.stop(0);
        }
    }

    /**
     * Builds the request the handler below answers: servant "proxyip", function
     * "getIPListByRouter", a placeholder "req" value of 0 and the type byte passed as is. The
     * manager is handed to the request so that the effects of the reply show up on it, which the
     * assertions then check.
     */
    private static WUPRequest ipListRequest(IpListManager manager) {
        WUPRequest request = new WUPRequest("proxyip", "getIPListByRouter", manager);
        request.put("req", 0);
        request.setType((byte) 53);
        return request;
    }

    @Test
    public void theWupServerListFromTheReplyIsKeptAndTheNextFetchWaitsItsLifetime() throws Exception {
        // The same name resets the manager's time for this network and goes back as the reply's
        // sApn, so the reply matches the Wi-Fi network the test enables.
        final String apn = Apn.getApnNameWithBSSID(Apn.APN_WIFI);
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                byte[] buf = new byte[4096];
                // The body is read to its end and thrown away; the handler does not inspect what
                // was asked.
                while (in.read(buf) > 0) {
                }
                JoinIPInfo info = new JoinIPInfo();
                // One entry of type 7 with two addresses and a lifetime of 2. The test expects
                // these addresses under server list "2", and expects this lifetime to block the
                // next fetch.
                info.eIPType = 7;
                info.vIPList = new ArrayList<String>(Arrays.asList("127.0.0.1:14000", "127.0.0.1:14001"));
                info.iLifePeriod = 2;
                RouteIPListRsp rsp = new RouteIPListRsp();
                rsp.vIPInfos = new ArrayList<JoinIPInfo>(Arrays.asList(info));
                rsp.sApn = apn;
                UniPacket packet = new UniPacket();
                packet.setServantName("proxyip");
                packet.setFuncName("getIPListByRouter");
                packet.put("", 0);
                packet.put("rsp", rsp);
                byte[] out = packet.encode();
                // The length sent is the encoded byte count, so the client reads exactly one
                // packet.
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        // The port is only known once create has bound the socket, so the URL is built afterwards.
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        IpListManager manager = new IpListManager();
        // Zeroing both the per-APN time and key_cmd_ex_t_ui_iplist makes a fetch allowed, which
        // the next line checks. It also gives the poll below a value to watch change.
        manager.putLong(apn, 0);
        SettingManager2.getInstance().setLong("key_cmd_ex_t_ui_iplist", 0);
        assertTrue(manager.isWupActionEnabled(Apn.APN_WIFI));

        WUPTaskProxy.send(ipListRequest(manager));
        // Waits up to 10 s for key_cmd_ex_t_ui_iplist to leave 0, taken as the sign that the reply
        // was handled. On a timeout the assertions fail instead of the test hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (SettingManager2.getInstance().getLong("key_cmd_ex_t_ui_iplist", 0) == 0
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // Both addresses from the reply, in their order, must now be the stored list "2".
        assertEquals(Arrays.asList("127.0.0.1:14000", "127.0.0.1:14001"),
                IPListDataManager.getInstance(ContextHolder.getAppContext()).getServerList("2"));
        // After a good reply, neither a wup-server pull nor another IP-list fetch on Wi-Fi is
        // wanted while the lifetime runs.
        assertFalse(WupServerConfigsWrapper.needPullWupServer());
        assertFalse(manager.isWupActionEnabled(Apn.APN_WIFI));
    }

    @Test
    public void aFailedFetchKeepsNothingAndLeavesTheNextFetchAllowed() throws Exception {
        // Binding port 0 and closing it at once yields a free local port, so connecting to it is
        // refused.
        ServerSocket s = new ServerSocket(0);
        int closedPort = s.getLocalPort();
        s.close();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort + "/");

        IpListManager manager = new IpListManager();
        manager.putLong(Apn.getApnNameWithBSSID(Apn.APN_WIFI), 0);
        // Snapshot of the stored list, compared after the failure.
        ArrayList<String> before = IPListDataManager.getInstance(ContextHolder.getAppContext()).getServerList("2");
        WUPRequest request = ipListRequest(manager);
        WUPTaskProxy.send(request);
        long deadline = System.currentTimeMillis() + 30000;
        // Polls until the request records a failure reason, for up to 30 s.
        while (request.getFailedReason() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // The failure must be a connection failure, not some other error.
        assertEquals(WUPTaskProxy.EXEC_CONNECT_FAILED, request.getWupExecResult());
        assertEquals(before, IPListDataManager.getInstance(ContextHolder.getAppContext()).getServerList("2"));
        // A failed fetch must not use up the permission to fetch again.
        assertTrue(manager.isWupActionEnabled(Apn.APN_WIFI));
    }
}
