/*
 * With no user signed in, cloud disk requests must stop at a sign-in prompt and send nothing. An
 * upload may first show a mobile network confirmation, after which the sign-in dialog must be the
 * latest one and no upload may be counted. An offline download must show a dialog as well. A list
 * request sent anyway must call back with -997 while a local socket, set as the SDK's server, sees
 * no connection.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import com.tencent.mtt.browser.file.export.weiyun.offline.WeiyunOfflineManager;
import com.tencent.mtt.browser.db.user.WeiyunOfflineTaskBean;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.weiyun.WeiyunSDK;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud disk without a signed-in user: an upload and an offline download ask for the sign-in
 * first and send nothing; a request made anyway is refused before it leaves (-997).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiyunTest {

    @Test
    public void anUploadAsksForTheSignInAndQueuesNothing() {
        // MainActivity is set up so the manager has a window to show its dialogs on.
        Robolectric.buildActivity(MainActivity.class).setup();
        File file = new File(Environment.getExternalStorageDirectory(), "notes.txt");

        // notes.txt is never created; only the path goes into the request.
        WeiyunManager.getInstance().upload(new String[]{file.getPath()});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation dialog has a view with id 100 and the sign-in dialog does not. That
        // difference is what tells them apart here and again at the assertion below.
        if (dialog.findViewById(100) != null) {
            // on a mobile network the upload is confirmed first
            dialog.findViewById(100).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        assertNull(signIn.findViewById(100));
        // No upload task may be queued while nobody is signed in.
        assertEquals(0, UploadTaskManager.getInstance().getAllUploadCounts());
    }

    @Test
    public void anOfflineDownloadAsksForTheSignIn() {
        Robolectric.buildActivity(MainActivity.class).setup();

        // The file id, name, target folder and size are arbitrary, since the request must stop at
        // the sign-in prompt.
        WeiyunOfflineManager.getInstance().addDownloadTask("f0001", "movie.mp4", "/sdcard/Download", 1024);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRequestWithNobodySignedInIsRefusedBeforeItLeaves() throws Exception {
        // Port 0 picks any free port. The one-second accept timeout bounds the connection check
        // further down.
        final ServerSocket server = new ServerSocket(0);
        server.setSoTimeout(1000);
        // Points the SDK at the local socket, so a request that did leave would arrive there.
        SettingManager2.getInstance().setString(WeiyunSDK.KEY_SERVER_URL, "http://127.0.0.1:" + server.getLocalPort() + "/");
        WeiyunSDK.getInstance().enableDebugMode(false);
        final CountDownLatch done = new CountDownLatch(1);
        // The callback may run on another thread, so the code travels in an AtomicInteger and the
        // end is signalled by the latch.
        final AtomicInteger code = new AtomicInteger();

        WeiyunOfflineManager.getInstance().requestFetchOffLineFileList("0", new WeiyunOfflineManager.FetchListCallback() {
            @Override
            public void onFetched(String argument, List<WeiyunOfflineTaskBean> offlineTasks, int errorCode) {
                code.set(errorCode);
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(-997, code.get());
        boolean connected;
        // A connection accepted within the one-second timeout means a request reached the server.
        // SocketTimeoutException means none did.
        try {
            server.accept().close();
            connected = true;
        } catch (SocketTimeoutException e) {
            connected = false;
        }
        server.close();
        assertEquals(false, connected);
    }
}
