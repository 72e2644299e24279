/*
 * Builds the recent documents card on a plain activity and waits for it to report a refresh. Setup
 * writes a text file and a PDF into Download, resets the FileLocator singleton by reflection and
 * scans. The card then gets a host and a counting refresh callback before its view is created. The
 * test polls until the first refresh, then checks that exactly one came and that only the PDF is
 * shown. tearDown deletes the files, scans again and resets the singleton once more.
 */
package com.tencent.mtt.file.page.homepage.cards.recentdocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The recent documents card of the file home: once the store is scanned it lists the documents,
 * leaving out text files without a Chinese name, each document once.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentDocsCardTest {

    /**
     * Set by the test; tearDown uses it to find the files and skips them when it is null.
     */
    private File download;

    @Test
    public void listsTheScannedDocumentsOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The application context is registered before the locator is read.
        ContextHolder.initAppContext(activity.getApplication());
        // Nulls the locator's static instance, so the next FileLocator.getInstance() starts fresh
        // in this test.
        forgetVolumes();
        download = new File(Environment.getExternalStorageDirectory(), "Download");
        // notes.txt is expected to be left out and report.pdf to be the one row.
        touch(download, "notes.txt");
        touch(download, "report.pdf");
        scan();

        PageContext page = new PageContext(activity, new PageNavigator() {
            @Override
            public void open(FunctionWindowParams params) {
            }

            @Override
            public void back() {
            }
        });
        // Counts refresh calls from the card; a one-element array so the anonymous class can
        // change it.
        final int[] refreshed = {0};
        RecentDocsCard card = new RecentDocsCard();
        // Host and callback go in before createView.
        card.setHost(page);
        card.setCallback(new HomepageRefreshCallback() {
            @Override
            public void refresh() {
                refreshed[0]++;
            }
        });
        RecentDocsView view = (RecentDocsView) card.createView(activity);
        activity.setContentView(view);

        // Up to 50 rounds of 200 ms of looper time and 50 ms of real sleep, stopping at the first
        // refresh.
        for (int i = 0; i < 50 && refreshed[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // A count of exactly 1 rather than at least 1: a second refresh within the last round
        // would fail this.
        assertEquals(1, refreshed[0]);
        assertEquals(1, view.itemViews.size());
        assertEquals("report.pdf", view.itemViews.get(0).titleView.getText().toString());
        assertEquals(View.VISIBLE, view.itemViews.get(0).getVisibility());
        // The card reports a positive height once it shows a row.
        assertTrue(card.getHeight() > 0);
    }

    /**
     * The file store lives as long as the process: the documents are taken out of it again. The
     * locator reads the volumes once per process, and each test has a sandbox of its own.
     */
    @After
    public void tearDown() throws Exception {
        if (download != null) {
            new File(download, "notes.txt").delete();
            new File(download, "report.pdf").delete();
            // The rescan, not a direct store delete, is how the entries leave the store here. It
            // needs the locator built for this test, so forgetVolumes comes after it.
            scan();
        }
        forgetVolumes();
    }

    private static void scan() throws Exception {
        final CountDownLatch scanned = new CountDownLatch(1);
        FileLocator.getInstance().scan(new CleanRuleManager(Environment.getExternalStorageDirectory()),
                new Runnable() {
                    @Override
                    public void run() {
                        scanned.countDown();
                    }
                });
        assertTrue(scanned.await(20, TimeUnit.SECONDS));
    }

    /**
     * Sets FileLocator's private static instance field to null by reflection; getDeclaredField
     * throws if the field is missing, which fails the test.
     */
    private static void forgetVolumes() throws Exception {
        Field instance = FileLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Three bytes, so every file is non-empty.
     */
    private static void touch(File dir, String name) throws Exception {
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        out.write(new byte[] {1, 2, 3});
        out.close();
    }
}
