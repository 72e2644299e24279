package com.tencent.mtt.browser.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Every path returns this body, so each saved file must match it byte for byte.
     */
    private static final byte[] BODY = "downloaded body".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends the known content length in the headers before writing the body; closing the
        // stream ends the exchange.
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

    /**
     * Every callback except onTaskCompleted does nothing, so a failed task never releases the
     * latch.
     */
    private static TaskObserver completion(final CountDownLatch done) {
        return new TaskObserver() {
            public void onTaskCreated(Task task) {
            }

            public void onTaskStarted(Task task) {
            }

            public void onTaskProgress(Task task) {
            }

            public void onTaskCompleted(Task task) {
                done.countDown();
            }

            public void onTaskFailed(Task task) {
            }

            public void onTaskExtEvent(Task task) {
            }
        };
    }

    /** A download asked of the service lands in its folder, and the service finds its file by link. */
    @Test
    public void downloadsALinkIntoItsFolder() throws Exception {
        IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
        CountDownLatch done = new CountDownLatch(1);
        String url = base + "/files/report.txt";
        // The listener is registered by URL before the download starts, so a fast completion is
        // not missed.
        service.addTaskListener(url, completion(done));
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.fileFolderPath = ContextHolder.getAppContext().getCacheDir().getAbsolutePath();

        DownloadTask task = service.startDownloadTask(info);
        // The file name comes from the last path segment of the link and is already set right
        // after startDownloadTask returns.
        assertEquals("report.txt", task.getFileName());
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // The saved file is looked up by the same link used to start the download.
        File file = service.getCompletedTaskFile(url);
        assertEquals(new File(info.fileFolderPath, "report.txt"), file);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertTrue(service.getAllTaskList(false).contains(task));
    }

    /** Hands the thunder:// link of url, with after appended, to the service; the task it downloaded. */
    private DownloadTask downloadThunder(IBussinessDownloadService service, String url, String after) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        service.addTaskListener(url, completion(done));
        // The url is wrapped in "AA" and "ZZ", encoded as base64 on one line with NO_WRAP, and
        // prefixed with the scheme. after is appended outside the encoded part.
        String thunder = "thunder://" + Base64.encodeToString(("AA" + url + "ZZ").getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP) + after;

        // The latch is keyed to url, so it only releases if the service decodes the link to
        // exactly that url and then finishes downloading it.
        service.checkIsDownloadXunleiTask(thunder, null, null);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        List<DownloadTask> tasks = service.getAllTaskList(true);
        // Takes the last entry of the task list as the newest task, so this relies on the list
        // being in creation order.
        return tasks.get(tasks.size() - 1);
    }

    /** A copied thunder:// link is decoded and its real link downloaded. */
    @Test
    public void downloadsTheLinkInsideAThunderLink() throws Exception {
        IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
        String url = base + "/thunder/movie.bin";
        // An empty suffix means the link ends right where the base64 ends.
        assertEquals(url, downloadThunder(service, url, "").getTaskUrl());
        assertArrayEquals(BODY, Files.readAllBytes(service.getCompletedTaskFile(url).toPath()));
    }

    /** A finished download goes through the download task handler, which tells of the file saved on the device. */
    @Test
    public void completedDownloadIsHandledAndNotified() throws Exception {
        IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
        DownloadInfo info = new DownloadInfo();
        info.url = base + "/files/notes.txt";
        info.fileFolderPath = ContextHolder.getAppContext().getCacheDir().getAbsolutePath();

        DownloadTask task = service.startDownloadTask(info);

        // Searches for up to about 10 s (200 rounds of idling plus 50 ms sleeps) for a
        // notification whose title ends with the file name.
        NotificationManager manager = (NotificationManager) ContextHolder.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = null;
        for (int i = 0; i < 200 && done == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
                if (title != null && title.toString().endsWith("notes.txt")) {
                    done = notification;
                }
            }
            Thread.sleep(50);
        }
        assertTrue(done != null);
        // The notification text must be the task's full file path.
        assertEquals(task.getFullFilePath(), done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertArrayEquals(BODY, Files.readAllBytes(new File(task.getFullFilePath()).toPath()));
    }

    /** A slash of the base64 alphabet ("???" gives one) is kept; a slash after the link is not part of it. */
    @Test
    public void downloadsTheLinkInsideAThunderLinkWithASlashInItsBase64() throws Exception {
        IBussinessDownloadService service = QBContext.getInstance().getService(IBussinessDownloadService.class);
        String url = base + "/thunder/movie.bin?v=???";
        // The decoded task URL must equal url exactly, so the trailing "/" has to be left out of
        // the decoding.
        assertEquals(url, downloadThunder(service, url, "/").getTaskUrl());
    }
}
