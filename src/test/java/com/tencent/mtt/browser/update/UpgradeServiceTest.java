/*
 * Runs the upgrade service against a local HTTP server that decodes each UniPacket request,
 * records which servant and function were called, and answers with a packet that may carry an
 * "rsp" entry. check() points the WUP server URL setting at that server, starts a manual update
 * and waits on a latch for the callback. The callback's result string tells the tests which of the
 * three outcomes happened. The server field is shared between check() and the @After hook, which
 * stops whatever server the last check started.
 */
package com.tencent.mtt.browser.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MTT.UpgradeRsp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taf.UniPacket;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.browser.update.facade.IUpdateInfoCallback;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.qbcontext.core.QBContext;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    private HttpServer server;

    /**
     * Records which callback fired: "none", the response's version title, or "failed". Whichever
     * comes first counts the latch down once, so check() wakes on the first outcome only.
     */
    static class Answer implements IUpdateInfoCallback {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on the service's callback thread and read after await, which gives the
         * happens-before ordering for this field.
         */
        String result;

        public void onNoUpdate() {
            result = "none";
            done.countDown();
        }

        public void onUpdateInfo(UpgradeRsp rsp) {
            result = rsp.sVersionTitle;
            done.countDown();
        }

        public void onCheckFailed() {
            result = "failed";
            done.countDown();
        }
    }

    /**
     * Stops the server at once (delay 0), so its port and threads do not leak into the next test;
     * it is skipped if the test failed before check() created one.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the upgrade check on this machine; the answer holds rsp when given, else nothing. */
    private String check(final UpgradeRsp answer) throws Exception {
        // One-element array so the handler, which runs on the server's thread, can pass the called
        // name back out; check() compares it only after the latch has fired.
        final String[] asked = new String[1];
        // Port 0 lets the system pick a free port; the real port is read back below when the URL
        // setting is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // Reads the whole request body; the loop ends at end of stream, when read returns
                // -1.
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                UniPacket req = new UniPacket();
                req.decode(body.toByteArray());
                asked[0] = req.getServantName() + "." + req.getFuncName();
                UniPacket rsp = new UniPacket();
                rsp.setServantName(req.getServantName());
                rsp.setFuncName(req.getFuncName());
                // Copies the request id, servant and function onto the reply, which presumably
                // lets the client match the reply to its call.
                rsp.setRequestId(req.getRequestId());
                // With a null answer the packet goes out with no "rsp" entry, and the service
                // reports that as no update.
                if (answer != null) {
                    rsp.put("rsp", answer);
                }
                byte[] out = rsp.encode();
                // The fixed length is the exact encoded size, so the client reads the whole packet
                // and the stream can then be closed.
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        // The WUP layer reads its server address from this setting, so it must be set before
        // manualUpdate() is called.
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        IUpgradeService service = QBContext.getInstance().getService(IUpgradeService.class);
        Answer cb = new Answer();
        service.setUpdateInfoCallback(cb);
        service.manualUpdate();
        // Waits at most 10 seconds; a false return means no callback came and fails the test
        // instead of hanging it.
        assertTrue(cb.done.await(10, TimeUnit.SECONDS));
        // Clears the callback so the shared service does not keep this test's Answer.
        service.setUpdateInfoCallback(null);
        assertEquals("upgrade.checkUpgrade", asked[0]);
        return cb.result;
    }

    @Test
    public void emptyAnswerReportsNoUpdate() throws Exception {
        // A reply without "rsp" must come back as onNoUpdate, not as onCheckFailed.
        assertEquals("none", check(null));
    }

    @Test
    public void answerWithAPackageReportsTheNewVersion() throws Exception {
        UpgradeRsp rsp = new UpgradeRsp();
        // The title is what Answer records, so "2.0" coming back shows onUpdateInfo received this
        // decoded response.
        rsp.sVersionTitle = "2.0";
        rsp.sUrl = "http://127.0.0.1/new.apk";
        assertEquals("2.0", check(rsp));
    }
}
