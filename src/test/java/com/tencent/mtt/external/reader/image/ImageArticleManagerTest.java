/*
 * Checks ImageArticleManager.queryImage against a local server that decodes the ImageQueryReq and
 * answers with an ImageQueryRsq, and against a closed port. The Listener stub records the reply or
 * the failure. Delivery goes through the main looper, so each test loop sleeps and idles the
 * looper in turns until a result arrives or the round limit passes. The handler records the
 * servant, function, image URL and two crop values so the test can check what was sent.
 */
package com.tencent.mtt.external.reader.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taf.UniPacket;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.external.reader.image.MTT.GetGeneralizationDataRsq;
import com.tencent.mtt.external.reader.image.MTT.ImageQueryReq;
import com.tencent.mtt.external.reader.image.MTT.GetImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.GetRecommedImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.ImageQueryRsq;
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
import java.time.Duration;

/**
 * The picture requests: what the server recognizes in a picture reaches the listener on the main
 * thread, and a request to a server that is not there is told as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageArticleManagerTest {
    private HttpServer server;

    /**
     * Only onImageQuery and onLoadFailed record anything; the other callbacks are ignored.
     */
    static class Listener implements ImageArticleManager.ImageArticleListener {
        /**
         * Set by callbacks that run while the test idles the main looper, which under Robolectric
         * happens on the test thread.
         */
        ImageQueryRsq query;
        boolean failed;

        public void onLoadFailed() {
            failed = true;
        }

        public void onGeneralizationData(GetGeneralizationDataRsq data) {
        }

        public void onImagesArticle(GetImagesArticleRsp data) {
        }

        public void onRecommendedImagesArticle(GetRecommedImagesArticleRsp data) {
        }

        public void onImageQuery(ImageQueryRsq data) {
            query = data;
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void whatTheServerRecognizesReachesTheListener() throws Exception {
        // Two slots the handler thread fills: "servant.function", then the image URL followed by
        // the crop's left and bottom.
        final String[] asked = new String[2];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                UniPacket req = new UniPacket();
                req.decode(body.toByteArray());
                // The "req" entry is read with the test's class loader so UniPacket can rebuild
                // the ImageQueryReq object.
                ImageQueryReq queryReq = (ImageQueryReq) req.get("req", false, ImageArticleManagerTest.class.getClassLoader());
                asked[0] = req.getServantName() + "." + req.getFuncName();
                // The call below passes 1, 2, 30, 40, and the test expects left 1 and bottom 40.
                asked[1] = queryReq.imgUrl + " " + queryReq.cropInfo.left + "," + queryReq.cropInfo.bottom;
                ImageQueryRsq rsp = new ImageQueryRsq();
                // "sea" is the marker the test looks for in the listener.
                rsp.extInfo = "sea";
                UniPacket out = new UniPacket();
                out.setServantName(req.getServantName());
                out.setFuncName(req.getFuncName());
                // The request id is copied back together with the servant and function, so the
                // reply names the same call.
                out.setRequestId(req.getRequestId());
                out.put("", 0);
                out.put("rsp", rsp);
                byte[] bytes = out.encode();
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Listener listener = new Listener();
        ImageArticleManager.getInstance().queryImage("http://127.0.0.1/a.jpg", 1, 2, 30, 40, listener);
        // Up to 200 rounds, each a 50 ms sleep so the network thread can work, then 50 ms of
        // looper time so posted callbacks run, which is about 10 s at most.
        for (int i = 0; i < 200 && listener.query == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(listener.query);
        assertEquals("sea", listener.query.extInfo);
        // The server must have received the recognize call on imgquery.
        assertEquals("imgquery.recognize", asked[0]);
        assertEquals("http://127.0.0.1/a.jpg 1,40", asked[1]);
        // A good reply must not also report a failure.
        assertFalse(listener.failed);
    }

    @Test
    public void requestToNoServerFails() throws Exception {
        // A bound-then-closed port, so the connection is refused.
        ServerSocket s = new ServerSocket(0);
        int closedPort = s.getLocalPort();
        s.close();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort + "/");

        Listener listener = new Listener();
        ImageArticleManager.getInstance().queryImage("http://127.0.0.1/a.jpg", 0, 0, 1, 1, listener);
        // Up to 400 rounds, about 20 s, for the failure to reach the listener.
        for (int i = 0; i < 400 && !listener.failed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(listener.failed);
        // A failed request never delivers a query result.
        assertNull(listener.query);
    }
}
