package com.tencent.ipai.story.reader.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taf.UniPacket;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.external.reader.image.MTT.ImageQueryReq;
import com.tencent.mtt.external.reader.image.MTT.ImageQueryRsq;
import com.tencent.mtt.setting.SettingManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecognizeImagePageTest {
    /**
     * Set only by the first test and left null by the second, so the After method must check it.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) shuts the server down without a grace period for exchanges still open.
            server.stop(0);
        }
    }

    /**
     * Sends status 200 with the exact body length as a fixed content length, then closes the body
     * stream, which ends the exchange; without the close the client would keep waiting for the
     * response to finish.
     */
    private static void reply(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /**
     * qb://recognizeimage opens, through the module table's page extension, the picture that its
     * url names; once loaded, the whole picture goes to the server's recognition and the page
     * tells what came back.
     */
    @Test
    public void recognizeImageUrlShowsWhatTheServerRecognizes() throws Exception {
        // A one-slot array lets the handler, which runs on the server's thread, hand back what the
        // page asked for; it stays null if no recognition request arrives.
        final String[] asked = new String[1];
        // Port 0 lets the system pick a free port on the loopback address, which is read back
        // below to build the base url; the second 0 keeps the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // The picture download is the only GET. It answers with a blank 30 by 20 RGB image
                // encoded as PNG, the size the crop check at the end expects.
                if ("GET".equals(exchange.getRequestMethod())) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
                    reply(exchange, png.toByteArray());
                    return;
                }
                // Anything else is taken as a recognition POST, and the body is read until read
                // returns 0 or -1 so the whole packet is decoded.
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                UniPacket req = new UniPacket();
                req.decode(body.toByteArray());
                ImageQueryReq queryReq = (ImageQueryReq) req.get("req", false, RecognizeImagePageTest.class.getClassLoader());
                // Records the requested image url and the crop's right and bottom edges, so a
                // request covering the whole 30 by 20 picture yields the url followed by "30,20".
                asked[0] = queryReq.imgUrl + " " + queryReq.cropInfo.right + "," + queryReq.cropInfo.bottom;
                ImageQueryRsq rsp = new ImageQueryRsq();
                rsp.extInfo = "sea";
                UniPacket out = new UniPacket();
                // The reply echoes the servant name, function name and request id of the request,
                // so it answers the same call; it carries under "rsp" an extInfo of "sea", the
                // text the page should show.
                out.setServantName(req.getServantName());
                out.setFuncName(req.getFuncName());
                out.setRequestId(req.getRequestId());
                out.put("", 0);
                out.put("rsp", rsp);
                reply(exchange, out.encode());
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Points the WUP client at the local server before the activity is built, since the page
        // sends its request once the picture has loaded.
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL, base);

        // The picture url is encoded before it goes into the url parameter, so its own colon and
        // slashes stay inside that one parameter.
        Intent intent = new Intent().putExtra(MttFunctionActivity.KEY_URL, "qb://recognizeimage?url=" + UrlUtils.encode(base + "a.png"));
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, intent).setup().get();
        TextView told = null;
        // Polls up to 200 rounds. Each round sleeps 50 ms of real time for the server and loader
        // threads, runs 50 ms of main-looper tasks and searches the views for "sea", giving
        // roughly 10 seconds before assertNotNull fails.
        for (int i = 0; i < 200 && told == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            told = findText(page.getWindow().getDecorView(), "sea");
        }
        assertNotNull(told);
        // Proves that the request named the served picture and covered all of it, not just that
        // some text appeared.
        assertEquals(base + "a.png 30,20", asked[0]);
    }

    /**
     * A picture that can't be loaded goes to no recognition, and the page says it could not load.
     */
    @Test
    public void pictureThatCannotLoadIsNotRecognized() throws Exception {
        // Binding port 0 and closing the socket at once yields a port that nothing listens on, so
        // both the picture load and any server request are refused.
        java.net.ServerSocket s = new java.net.ServerSocket(0);
        int closedPort = s.getLocalPort();
        s.close();
        SettingManager2.getInstance().setString(WUPTaskProxy.KEY_SERVER_URL, "http://127.0.0.1:" + closedPort + "/");
        Intent intent = new Intent().putExtra(MttFunctionActivity.KEY_URL, "qb://recognizeimage?url=" + UrlUtils.encode("http://127.0.0.1:" + closedPort + "/a.png"));
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, intent).setup().get();
        // The expected text comes from the app's own string resource, so the check follows
        // whatever that string says.
        String failed = page.getString(qb.storyalbum.R.string.skin_custom_load_image_fail);
        TextView told = null;
        // Same polling as above, but up to 400 rounds, about 20 seconds, before giving up.
        for (int i = 0; i < 400 && told == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            told = findText(page.getWindow().getDecorView(), failed);
        }
        assertNotNull(told);
    }

    /**
     * Searches the view tree depth-first and returns the first TextView, in child order, whose
     * text equals the given string exactly. It returns null when none does, which the polling
     * loops treat as not yet shown.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
