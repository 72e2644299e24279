/*
 * Sends WUP requests through WUPTaskProxy to the URL stored under KEY_SERVER_URL and waits on the
 * callback. One test uses a local HTTP server that decodes the request UniPacket and answers with
 * a matching packet. The other uses a port with no listener and expects a connect failure. send()
 * returns at once, so each test blocks on the callback's latch before checking the response and
 * the request's exec result.
 */
package com.tencent.common.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taf.UniPacket;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WUPTaskProxyTest {
    /**
     * Started only by the first test, which is why stopServer checks for null.
     */
    private HttpServer server;

    /**
     * Either callback releases the latch, and the fields are read only after await returns.
     */
    static class Result implements IWUPRequestCallBack {
        final CountDownLatch done = new CountDownLatch(1);
        WUPResponseBase response;
        boolean failed;

        public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
            this.response = response;
            done.countDown();
        }

        public void onWUPTaskFail(WUPRequestBase request) {
            failed = true;
            done.countDown();
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void requestGoesToTheConfiguredServerAndTheReplyReachesTheCallback() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // Reads the whole request body before decoding, since one read may not return
                // every byte.
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                UniPacket req = new UniPacket();
                req.decode(body.toByteArray());
                UniPacket rsp = new UniPacket();
                // Servant, function and request id are copied from the request so the reply
                // matches it.
                rsp.setServantName(req.getServantName());
                rsp.setFuncName(req.getFuncName());
                rsp.setRequestId(req.getRequestId());
                // The reply carries an int 0 under the empty key beside "rsp", and for this reply
                // isSuccess() is asserted true.
                rsp.put("", 0);
                // For the request below this builds "hello ann from greet" from the request's name
                // field and its function name.
                rsp.put("rsp", "hello " + req.get("name") + " from " + req.getFuncName());
                byte[] out = rsp.encode();
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        // The URL uses the server's bound port and must be stored before send() is called.
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Result result = new Result();
        WUPRequestBase request = new WUPRequestBase("greeter", "greet", result);
        request.put("name", "ann");
        WUPTaskProxy.send(request);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertNotNull(result.response);
        assertTrue(result.response.isSuccess());
        assertEquals("hello ann from greet", result.response.get("rsp"));
        // A key the reply lacks reads as null.
        assertNull(result.response.get("absent"));
        assertEquals(WUPTaskProxy.EXEC_OK, request.getWupExecResult());
    }

    @Test
    public void unreachableServerFailsTheRequestWithItsReason() throws Exception {
        // Binding to port 0 and then closing the socket yields a port that most likely has no
        // listener, so connecting is refused.
        ServerSocket s = new ServerSocket(0);
        int closedPort = s.getLocalPort();
        s.close();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort + "/");

        Result result = new Result();
        WUPRequestBase request = new WUPRequestBase("greeter", "greet", result);
        request.put("name", "bob");
        WUPTaskProxy.send(request);

        // The failure case gets a longer wait than the 10 seconds allowed for success.
        assertTrue(result.done.await(30, TimeUnit.SECONDS));
        assertTrue(result.failed);
        assertEquals(WUPTaskProxy.EXEC_CONNECT_FAILED, request.getWupExecResult());
        // Besides the exec result, the request keeps the cause of the failure.
        assertNotNull(request.getFailedReason());
    }
}
