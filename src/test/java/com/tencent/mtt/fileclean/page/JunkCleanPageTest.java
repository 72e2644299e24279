/*
 * Drives the junk clean page end to end under Robolectric. A MainActivity is built so that loading
 * the clean url has an activity to start from, and the started intent is then built into an
 * MttFunctionActivity. Scanning and cleaning finish off the main thread, so each test polls by
 * sleeping and idling the main looper until the result shows, for about 15 s at most. The @After
 * step clears the process-wide scan and clean records, so that tests running later start without
 * them.
 */
package com.tencent.mtt.fileclean.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.boot.browser.BootSettings;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.page.item.CleanItemView;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.setting.SettingManager2;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanPageTest {

    /**
     * Creates the directory if it is missing and writes a file of size zero bytes. Each file's
     * byte count is what the cleaned total below is built from.
     */
    private static File touch(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /**
     * The scan and the clean record their times and the junk found process-wide; neither the junk
     * service's daily scan, the junk card nor the next clean page must see this test's. A row may
     * turn the junk push on, which later tests must not find on either.
     */
    @After
    public void forgetScan() {
        BootSettings.setLastJunkScanTime(0);
        JunkDataManager.getInstance(RuntimeEnvironment.getApplication()).junkInfo = null;
        SettingManager2.getInstance().remove("key_last_clean_done_time");
        SettingManager2.getInstance().remove("key_junk_enable_notify");
    }

    /** The clean page opened by its url scans the storage for junk, deletes it and shows the size cleaned. */
    @Test
    public void cleanPageScansAndCleansJunk() throws Exception {
        // Loading a function window url starts its activity from the activity in front, so
        // MainActivity must exist first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File root = Environment.getExternalStorageDirectory();
        // The shadow storage is marked as mounted; without this the scan would have no storage to
        // walk.
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        File notes = new File(root, "Notes");
        // The junk here is app.log (10 bytes) and tempdata/a.bin (20 bytes), and keep.txt (5
        // bytes) must survive. The expected label therefore carries 10 + 20 = 30 bytes.
        File log = touch(notes, "app.log", 10);
        File temp = touch(new File(notes, "tempdata"), "a.bin", 20);
        File kept = touch(notes, "keep.txt", 5);

        new FunctionWindowParams("qb://filesdk/clean/clean").load();
        // load() only starts an intent; the page itself exists once that intent is built and set
        // up.
        Intent started = shadowOf(main).getNextStartedActivity();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        // Uses the same formatter as the page, so the expected text matches its formatting of the
        // 30 bytes.
        String cleaned = "已清理" + FileSizeFormatter.formatSize(30, 1);
        boolean done = false;
        // At most 100 rounds of a 50 ms sleep plus 100 ms of looper time. The sleep lets the
        // worker threads progress, and the idle delivers what they posted to the UI.
        for (int i = 0; i < 100 && !done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            done = StartTest.findText(page.findViewById(android.R.id.content), cleaned) != null;
        }
        assertTrue(done);
        assertFalse(log.exists());
        // The whole tempdata directory must be gone, not only a.bin inside it.
        assertFalse(temp.getParentFile().exists());
        assertTrue(kept.exists());
    }

    /** A row of the clean page that opens a window opens one with a page, which stays open. */
    @Test
    public void cleanRowsOpenWindowsThatStay() throws Exception {
        // This test makes no files of its own, so the rows come from whatever the scan finds on
        // the shadow storage.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("qb://filesdk/clean/clean").load();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits while the page's clean is running (isCleaning), so the rows clicked afterwards are
        // the settled ones.
        for (int i = 0; i < 100 && JunkScanManager.getInstance().isCleaning; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ArrayList<CleanItemView> rows = new ArrayList<>();
        // Collects every CleanItemView under the content root. An empty list would mean the page
        // showed no rows and nothing below was tried.
        findRows(page.findViewById(android.R.id.content), rows);
        assertFalse(rows.isEmpty());
        for (CleanItemView row : rows) {
            row.performClick();
            // A row's click may start an activity or not. Rows that start none are skipped, and
            // for the others the built window must not finish right away.
            Intent opened = shadowOf(page).getNextStartedActivity();
            if (opened != null) {
                assertFalse(Robolectric.buildActivity(MttFunctionActivity.class, opened).setup().get().isFinishing());
            }
        }
    }

    /**
     * Depth-first walk that adds CleanItemViews in child order and does not look inside them.
     */
    private static void findRows(View view, ArrayList<CleanItemView> rows) {
        if (view instanceof CleanItemView) {
            rows.add((CleanItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}
