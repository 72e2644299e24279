/*
 * Checks WupRequestArranger's bootState and the stored last-login day around a login. The first
 * test answers every packet from a local server with a bare reply that echoes the request's
 * servant, function and id. It logs each call, then waits for bootState 4 and for the first login
 * to end. The second test sends to a closed port and waits for the failure and bootState 3.
 * Success must store today's date under key_last_login_date, while failure must leave it as it
 * was.
 */
package com.tencent.mtt.businesscenter.wup;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taf.UniPacket;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.setting.SettingManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WupRequestArrangerTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theLoginGoesToTheConfiguredServerAndRecordsTheDay() throws Exception {
        // The handler runs on server threads and the test reads the log afterwards, so a
        // concurrent list is used.
        final List<String> asked = new CopyOnWriteArrayList<String>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // Copies the whole body until read reports no more bytes.
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                // The request is decoded so it can be logged as "servant.function", and so its
                // servant, function and request id can be copied into the reply.
                UniPacket req = new UniPacket();
                req.decode(body.toByteArray());
                asked.add(req.getServantName() + "." + req.getFuncName());
                UniPacket rsp = new UniPacket();
                rsp.setServantName(req.getServantName());
                rsp.setFuncName(req.getFuncName());
                rsp.setRequestId(req.getRequestId());
                rsp.put("", 0);
                byte[] out = rsp.encode();
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Clearing the stored day means a successful login must write it, and the check below
        // compares it with today.
        SettingManager2.getInstance().setString("key_last_login_date", "");

        // The boot requests (IWUPBusiness.getWUPMrgLoader().load()) also need the boot and config
        // services, whose implementations are not in the program yet; the login goes out alone here.
        WUPTaskProxy.send(WUPManager.getInstance().getStartupLoginRequest());
        // Waits up to 10 s until bootState is 4 and isFirstLogin has turned false; both must hold
        // before the loop ends early.
        long deadline = System.currentTimeMillis() + 10000;
        while ((WupRequestArranger.getInstance().bootState != 4 || WUPManager.isFirstLogin())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // Exactly one call, the login, reached the server.
        assertEquals("[CMD_LOGIN.login]", asked.toString());
        assertEquals(CommonUtils.getDate(), SettingManager2.getInstance().getString("key_last_login_date", ""));
        assertEquals(4, WupRequestArranger.getInstance().bootState);
    }

    @Test
    public void aFailedLoginRecordsNoDaySoTheNetworkComingBackStartsAgain() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int closedPort = s.getLocalPort();
        s.close();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort + "/");

        // The day stored before the failed login, compared afterwards.
        String lastDay = SettingManager2.getInstance().getString("key_last_login_date", "");
        // A plain login request of type 1, sent on its own.
        WUPRequest request = WUPManager.getInstance().getLoginRequest((byte) 1);
        WUPTaskProxy.send(request);
        long deadline = System.currentTimeMillis() + 30000;
        // The loop ends when both the failure reason is set and the arranger is in state 3, or
        // when 30 s have passed.
        while ((request.getFailedReason() == null || WupRequestArranger.getInstance().bootState != 3)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        assertEquals(3, WupRequestArranger.getInstance().bootState);
        assertEquals(lastDay, SettingManager2.getInstance().getString("key_last_login_date", ""));
    }
}
