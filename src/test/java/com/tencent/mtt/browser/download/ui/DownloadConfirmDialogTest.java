package com.tencent.mtt.browser.download.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.dialog.bottomsheet.BottomSheetDialog;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmDialogTest {

    private static final byte[] BODY = "confirmed body".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private DownloadInfo ask(IBussinessDownloadService service, String url) throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.fileFolderPath = ContextHolder.getAppContext().getCacheDir().getAbsolutePath();
        assertNull(service.startDownloadTask(info));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return info;
    }

    /** Over the app's screen, a download waits in the confirm sheet and starts from its button. */
    @Test
    public void confirmSheetStartsTheDownload() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
        String url = base + "/files/manual.pdf";
        ask(service, url);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View decor = sheet.getWindow().getDecorView();
        assertTrue(findText(decor, "manual.pdf") != null);
        assertNull(service.getCompletedTaskFile(url));

        findText(decor, "直接下载").performClick();
        waitFor(() -> service.getCompletedTaskFile(url) != null);
        assertTrue(!sheet.isShowing());
        File file = service.getCompletedTaskFile(url);
        assertEquals("manual.pdf", file.getName());
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    /** Closing the sheet without confirming starts nothing. */
    @Test
    public void dismissedSheetStartsNothing() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
        int before = service.getAllTaskList(true).size();
        ask(service, base + "/files/other.zip");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, service.getAllTaskList(true).size());
    }

    /**
     * The store button hands the whole download URL, query and all, to the store app: queued
     * through the store SDK when the store app is old or missing, sent directly when it is new.
     */
    @Test
    public void storeButtonHandsOverTheWholeUrl() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = (Application) ContextHolder.getAppContext();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName store = new ComponentName("com.tencent.android.qqdownloader", "Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tmast");
        SettingManager2 settings = SettingManager2.getInstance();
        settings.setString("PREFERENCE_ANDROID_DOWNLOAD_DIALOG_YYB_DOWNLOAD_TEXT", "Store");
        settings.setString("PREFERENCE_ANDROID_DOWNLOAD_DIALOG_YYB_DOWNLOADING_TEXT", "Loading");
        try {
            IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
            for (int version : new int[]{1, 7042130}) {
                PackageInfo installed = new PackageInfo();
                installed.packageName = store.getPackageName();
                installed.versionCode = version;
                pm.installPackage(installed);
                pm.addActivityIfNotPresent(store);
                pm.addIntentFilterForActivity(store, filter);
                String url = base + "/get?id=" + version + "&name=app.apk&sign=x%26y";
                ask(service, url);
                findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Store").performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent sent = shadowOf(app).getNextStartedActivity();
                assertEquals(url, Uri.parse(sent.getDataString()).getQueryParameter("downl_url"));
                assertEquals("1;2", Uri.parse(sent.getDataString()).getQueryParameter("oplist"));
                ShadowDialog.getLatestDialog().dismiss();
            }
        } finally {
            settings.setString("PREFERENCE_ANDROID_DOWNLOAD_DIALOG_YYB_DOWNLOAD_TEXT", "");
            settings.setString("PREFERENCE_ANDROID_DOWNLOAD_DIALOG_YYB_DOWNLOADING_TEXT", "");
        }
    }
}
