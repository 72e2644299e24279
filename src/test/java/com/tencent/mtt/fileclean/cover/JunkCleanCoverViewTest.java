/*
 * Opens the junk cover by url over MainActivity's window and follows it through scan, clean and
 * dismissal. Before each test the static instance fields of the scanner classes are set to null,
 * and the saved originals are put back afterwards. A 10-byte app.log under Notes on storage marked
 * as mounted is the junk the clean must delete, and the freed-size title is checked against those
 * 10 bytes. The polling loops mix real sleeps with looper time, so that background scan and clean
 * work and its posted results both get to run.
 */
package com.tencent.mtt.fileclean.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.boot.browser.BootSettings;
import com.tencent.mtt.browser.file.facade.IJunkBusiness;
import com.tencent.mtt.browser.file.fileclean.JunkScanner;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.browser.hometab.operation.ToolBarOperationManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The junk cover that qb://junk/cover opens over the window: it scans, cleans the junk found and
 * then tells how much it freed; its cancel button takes it away. Cover type 2 is the memory cover.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanCoverViewTest {

    /**
     * Each class listed here must declare a static field named instance, because swap reads and
     * writes it by that name.
     */
    private static final Class<?>[] SINGLETONS = {
            JunkScanner.class, JunkScanManager.class, JunkDataManager.class,
    };

    private File notes;
    /**
     * Holds the originals in SINGLETONS order, so forget can put them back index by index.
     */
    private final Object[] found = new Object[SINGLETONS.length];
    private MainActivity main;

    @Before
    public void freshScanner() throws Exception {
        for (int i = 0; i < SINGLETONS.length; i++) {
            // Clears each instance field and keeps its old value in found.
            found[i] = swap(SINGLETONS[i], null);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File root = Environment.getExternalStorageDirectory();
        // Marks the storage root as mounted before the junk file is written there.
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        notes = new File(root, "Notes");
        notes.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(notes, "app.log"));
        out.write(new byte[10]);
        out.close();
    }

    @After
    public void forget() throws Exception {
        JunkScanner scanner = JunkScanner.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 200 × 50 ms = 10 seconds for a running scan to stop, before its files are
        // deleted and the singletons are swapped back.
        for (int i = 0; i < 200 && scanner.getState() == JunkScanner.STATE_SCANNING; i++) {
            Thread.sleep(50);
        }
        // Removes a cover that a failed test left showing.
        QBContext.getInstance().getService(IJunkBusiness.class).removeJunkCoverIfNeed();
        FileUtils.delete(notes);
        // Clears the scan and clean records the cover leaves in settings, together with the boot
        // scan time, so the next test does not start with them.
        SettingManager2.getInstance().remove("key_last_scan_done_time");
        SettingManager2.getInstance().remove("key_last_scan_done_size");
        SettingManager2.getInstance().remove("key_last_clean_done_time");
        BootSettings.setLastJunkScanTime(0);
        // The confirm button leaves its bubble on the file tab of the toolbar.
        Field bubbles = ToolBarOperationManager.class.getDeclaredField("bubbleOperations");
        bubbles.setAccessible(true);
        ((SparseArray<?>) bubbles.get(ToolBarOperationManager.getInstance())).remove(103);
        // Restored last, because the cleanup above still used the test's own instances.
        for (int i = 0; i < SINGLETONS.length; i++) {
            swap(SINGLETONS[i], found[i]);
        }
    }

    /**
     * Replaces the private static instance field of c and returns the value it held before.
     */
    private static Object swap(Class<?> c, Object value) throws Exception {
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, value);
        return old;
    }

    /** The url is loaded as the program loads it: the cover comes over the window, none opens. */
    private View openCover(String url) {
        new FunctionWindowParams(url).load();
        // The cover is added to the current window, so no activity may be started.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ViewGroup content = main.findViewById(android.R.id.content);
        // The cover is the last child added to the content view.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void coverScansCleansAndTellsTheSizeFreed() throws Exception {
        JunkCleanCoverView cover = (JunkCleanCoverView) openCover("qb://junk/cover?callFrom=FL_JUNK&coverType=3");
        assertTrue(QBContext.getInstance().getService(IJunkBusiness.class).isJunkCoverShowing());
        // The title shown while the scan and the clean are still running.
        assertEquals("放心清理中...(不含有用文件)", cover.titleView.getText().toString());

        File junk = new File(notes, "app.log");
        // Up to 100 rounds, until the junk file is gone and the confirm button is visible.
        for (int i = 0; i < 100 && (junk.exists() || cover.confirmButton.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertFalse(junk.exists());
        assertEquals(View.VISIBLE, cover.confirmButton.getVisibility());
        // The expected text is built with the same formatter from the 10 bytes written, so it
        // follows the formatter's unit style.
        assertEquals("已为你释放" + FileSizeFormatter.formatSize(10, 0) + "手机空间", cover.titleView.getText().toString());

        cover.confirmButton.performClick();
        // Confirm detaches the cover and clears the showing flag.
        assertNull(cover.getParent());
        assertFalse(QBContext.getInstance().getService(IJunkBusiness.class).isJunkCoverShowing());
    }

    @Test
    public void cancelTakesTheCoverAway() {
        JunkCleanCoverView cover = (JunkCleanCoverView) openCover("qb://junk/cover?coverType=1");
        // Cancel is clicked without waiting for the scan; forget then waits for the scanner to go
        // idle.
        cover.cancelButton.performClick();
        assertNull(cover.getParent());
        assertFalse(QBContext.getInstance().getService(IJunkBusiness.class).isJunkCoverShowing());
    }

    @Test
    public void memoryCoverTellsTheMemoryAndGoesOnATap() throws Exception {
        MemoryCoverView cover = (MemoryCoverView) openCover("qb://junk/cover?callFrom=RSDT&coverType=2");
        // Polls the cover's done flag for up to 100 rounds of a 50 ms sleep plus 100 ms of looper
        // time.
        for (int i = 0; i < 100 && !cover.done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(cover.titleView.getText().toString().contains("现在"));
        // Tapping the cover itself removes it.
        cover.performClick();
        assertNull(cover.getParent());
    }
}
