/*
 * A ByteDownloadTask must fetch its url from a local HttpServer without the request's Q-GUID
 * header and without cookies set for that url, while keeping the other headers. The server records
 * each request's headers and replies 200 with a fixed body. The test sets the task's request
 * through an initializer in an anonymous subclass and runs it synchronously. It then checks the
 * status, the response code, that exactly one request arrived, and which headers it carried.
 */
package com.tencent.mtt.browser.file.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.CookieManager;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.http.MttRequestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ByteDownloadTaskTest {
    /**
     * A fresh server is started for each test on a free loopback port and stopped afterwards.
     */
    private HttpServer server;
    /**
     * The handler adds to this list before it replies, so once doRun has its response the
     * request's headers are here.
     */
    private final List<Headers> requests = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets a 200 with the five bytes of "bytes" and a fixed content length.
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestHeaders());
            byte[] body = "bytes".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /** The task fetches its url without the browser's Q- headers and without the site's cookies. */
    @Test
    public void downloadsWithoutBrowserHeadersOrCookies() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.bin";
        // A cookie is set for the exact url, so a request that sent cookies would carry sid=1.
        CookieManager.getInstance().setCookie(url, "sid=1");
        // The anonymous subclass's initializer sets the task's mMttRequest field before doRun.
        ByteDownloadTask task = new ByteDownloadTask() {
            {
                mMttRequest = new MttRequestBase();
                mMttRequest.setUrl(url);
                // Q-GUID must be dropped and Accept must be kept.
                mMttRequest.addHeader("Q-GUID", "guid");
                mMttRequest.addHeader("Accept", "*/*");
            }
        };

        // Runs on the test thread, so the download is done when the call returns.
        task.doRun();

        assertEquals(3, task.getStatus());
        assertEquals(200, task.getMttResponse().getStatusCode().intValue());
        // Exactly one request reached the server.
        assertEquals(1, requests.size());
        assertNull(requests.get(0).getFirst("Q-GUID"));
        assertNull(requests.get(0).getFirst("Cookie"));
        assertEquals("*/*", requests.get(0).getFirst("Accept"));
    }
}
