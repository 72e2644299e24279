/*
 * Runs the menu's version check against a local HTTP server and checks the dialog text for three
 * server answers. The server decodes each request body as a UniPacket, records it as
 * servant.function, and replies with the bytes in answer, which each test sets first. Before each
 * test, the server's real port is written to the AppCheckUpdateConfig settings. check() opens the
 * menu, picks the check item, and waits for a new dialog to replace the one shown on asking.
 */
package com.tencent.FileManager.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MDeskTop.HandShakeRes;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;
import com.android.internal.view.menu.MenuBuilder;
import com.taf.UniPacket;
import com.sun.net.httpserver.HttpServer;
import com.tencent.FileManager.FileManager;
import com.tencent.FileManager.R;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import start.LegacyHost;
import start.LegacyRunner;

/** The update check from the categories menu asks the server of the serverUrl setting (one served here). */
@RunWith(LegacyRunner.class)
public class UpdateManagerTest {
    /**
     * Bound to a free loopback port in serve() and stopped in stop() after every test.
     */
    private HttpServer server;
    /**
     * Filled on the server's handler thread with servant name and function name joined by a dot,
     * one entry per decoded request.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Must be set before check(), because the handler sends answer.length as the response length.
     */
    private byte[] answer;

    @Before
    public void serve() throws Exception {
        LegacyHost.sandboxFlagOff();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system choose a free port, and backlog 0 leaves the queue length to the
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            UniPacket request = new UniPacket();
            request.decode(exchange.getRequestBody().readAllBytes());
            requests.add(request.getServantName() + "." + request.getFuncName());
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The URL uses the port actually bound, and commit() writes synchronously, so the setting
        // is in place before the manager starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppCheckUpdateConfig", Context.MODE_PRIVATE).edit()
                .putString("serverUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .putLong("lastUpdateTime", System.currentTimeMillis()).commit();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Encodes a HandShakeRes under the key "rsp" in a UniPacket, so a test can pick the result
     * code and update message the client will decode.
     */
    private static byte[] handShake(int result, String message) {
        HandShakeRes res = new HandShakeRes();
        res.result = result;
        res.updateMessage = message;
        UniPacket packet = new UniPacket();
        packet.put("rsp", res);
        return packet.encode();
    }

    /** Asks for the check from the menu and returns the message of the dialog that answers it. */
    private String check() throws Exception {
        FileManager manager = com.tencent.FileManager.FileManagerTest.start();
        Menu menu = new MenuBuilder(manager);
        manager.onPrepareOptionsMenu(menu);
        manager.onOptionsItemSelected(menu.findItem(R.id.check_version));
        AlertDialog asking = (AlertDialog) ShadowDialog.getLatestDialog();
        // Polls up to 100 times, each time sleeping 50 ms of real time so the server thread can
        // answer, then advancing the main looper by 100 ms. It stops as soon as the latest dialog
        // is no longer the asking one, so it waits about 5 seconds of real time at most.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == asking; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The recorded request list is the failure message, so a failed check shows what actually
        // reached the server.
        assertTrue(requests.toString(), requests.contains("desktop.handShake"));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        return ((TextView) result.findViewById(R.id.updateMessage)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // Result 0 makes the dialog show the server's message word for word.
        answer = handShake(0, "Version 2.0 is out");
        assertEquals("Version 2.0 is out", check());
    }

    @Test
    public void theLatestVersionIsSaid() throws Exception {
        // Result 1 with an empty message makes the dialog show the app's own up-to-date string
        // instead.
        answer = handShake(1, "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_recency_msg), check());
    }

    @Test
    public void anAnswerThatIsNoHandShakeFails() throws Exception {
        // Bytes that do not decode as a packet end in the failure string rather than an exception
        // in the test.
        answer = "not a packet".getBytes("UTF-8");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_failed_msg), check());
    }
}
