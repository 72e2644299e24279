/*
 * Checks that user actions and a common stat, once flushed, reach the configured WUP server as two
 * packets and leave nothing pending. A local HTTP server decodes each request body into a
 * UniPacket and queues it. The test points the WUP server URL setting at that server, records the
 * stats, and waits for the stat thread to catch up. It then uploads and reads both packets, keyed
 * by function name.
 */
package com.tencent.mtt.base.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taf.UniPacket;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;
import com.tencent.mtt.base.stat.utils.StatThreadProvider;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatisticsWrapperServiceTest {
    private HttpServer server;

    /**
     * Each test binds its own server; stop(0) closes it at once, so the port and handler threads
     * are released before the next test.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void userActionsAndCommonStatsReachTheWupServerOnceWhenFlushed() throws Exception {
        final LinkedBlockingQueue<UniPacket> received = new LinkedBlockingQueue<UniPacket>();
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // The whole body must be collected before decoding, because a UniPacket cannot be
                // decoded from a partial buffer.
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                UniPacket packet = new UniPacket();
                // Strings in the packet are read as UTF-8 when it is decoded.
                packet.setEncodeName("UTF-8");
                packet.decode(body.toByteArray());
                received.add(packet);
                // Replies 500 with no body (length -1). The last assertion still expects the
                // pending requests to be empty after this failure reply.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        server.start();
        // Must be set before uploadWupStatData, so the upload is posted to this server's port.
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        IStatisticsModuleService stats = QBContext.getInstance().getService(IStatisticsModuleService.class);
        stats.setBookId("b1");
        stats.addUserAction(201);
        stats.addUserAction(204);
        CommStatData data = new CommStatData();
        data.sAppKey = "file";
        data.iPv = 3;
        StatManager.getInstance().statCommonData(data);
        // A no-op task is posted after the stat calls, and the test waits for it to run. The test
        // relies on the stat thread running tasks in order, so earlier stat work is done before
        // the upload.
        final CountDownLatch statThreadDone = new CountDownLatch(1);
        StatThreadProvider.getInstance().postStatTask(new Runnable() {
            public void run() {
                statThreadDone.countDown();
            }
        });
        assertTrue(statThreadDone.await(10, TimeUnit.SECONDS));

        stats.uploadWupStatData(false, true);

        HashMap<String, UniPacket> byFunc = new HashMap<String, UniPacket>();
        // Two packets are expected, one per function, in no fixed order. poll returns null after
        // 10 seconds, which fails assertNotNull instead of hanging the test.
        for (int i = 0; i < 2; i++) {
            UniPacket packet = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(packet);
            assertEquals("stat", packet.getServantName());
            byFunc.put(packet.getFuncName(), packet);
        }
        String actions = (String) byFunc.get("reportUserAction").get("sUserAction");
        // The actions are joined by commas in the order they were added, and a "|" separates them
        // from the fields that follow, such as bookid.
        assertTrue(actions, actions.startsWith("201,204|"));
        assertTrue(actions, actions.contains("bookid=b1"));
        assertNotNull(byFunc.get("reportCommStat").get("vStat"));

        // Checks that nothing is left to send for the same flags that were passed to the upload.
        assertTrue(stats.getWupStatRequests(false, true).isEmpty());
    }
}
