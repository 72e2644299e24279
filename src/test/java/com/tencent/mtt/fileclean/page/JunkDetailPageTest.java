/*
 * Tests the junk detail page, which is reached from the junk card's scan url, and its hand-off to
 * the clean page. Before each test the singletons in SINGLETONS are swapped out through their
 * static instance field, so the scan starts from nothing. After the test they are swapped back,
 * which restores any scan state that earlier tests left. Helpers build a Notes folder on mounted
 * shadow storage, open the page, and poll a worker-driven scan until JunkDataManager holds its
 * junkInfo. findParentOf then locates rows and the clean button by their shown text.
 */
package com.tencent.mtt.fileclean.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.boot.browser.BootSettings;
import com.tencent.mtt.browser.file.fileclean.JunkScanner;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.page.group.JunkGroupHeaderView;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.fileclean.utils.CleanSizeRecorder;
import com.tencent.mtt.setting.SettingManager2;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JunkDetailPageTest {

    /**
     * Each class here must declare a static field named instance, because swap reads and writes it
     * by that name.
     */
    private static final Class<?>[] SINGLETONS = {
            JunkScanner.class, JunkScanManager.class, JunkDataManager.class, CleanSizeRecorder.class,
    };

    /**
     * Set by makeNotes and deleted in forget; it stays null in a test that made no files.
     */
    private File notes;
    /**
     * Holds, by index in SINGLETONS, the instance each class had before the test, for forget to
     * put back.
     */
    private final Object[] found = new Object[SINGLETONS.length];

    /**
     * The junk of an earlier test's scan must not stand for this test's; the scanner and junk
     * found here are put back afterwards, so later tests see them as they were.
     */
    @Before
    public void freshScanner() throws Exception {
        // Nulling the field makes the next getInstance call, in classes that create lazily, build
        // a fresh object, so this test's scan runs on new state.
        for (int i = 0; i < SINGLETONS.length; i++) {
            found[i] = swap(SINGLETONS[i], null);
        }
    }

    /** A scan still running would record its time after this test, so it is waited for. */
    @After
    public void forget() throws Exception {
        JunkScanner scanner = JunkScanner.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 200 × 50 ms = 10 s; the loop ends early once the scanner leaves
        // STATE_SCANNING.
        for (int i = 0; i < 200 && scanner.getState() == JunkScanner.STATE_SCANNING; i++) {
            Thread.sleep(50);
        }
        if (notes != null) {
            FileUtils.delete(notes);
        }
        SettingManager2.getInstance().remove("key_last_scan_done_time");
        SettingManager2.getInstance().remove("key_last_scan_done_size");
        SettingManager2.getInstance().remove("key_last_clean_done_time");
        BootSettings.setLastJunkScanTime(0);
        // Restoring comes last: the settings are cleared while this test's objects are still
        // current, and only then are the earlier ones returned.
        for (int i = 0; i < SINGLETONS.length; i++) {
            swap(SINGLETONS[i], found[i]);
        }
    }

    /**
     * Replaces a class's static instance and returns the one it replaced. null is allowed as both
     * the old and the new value.
     */
    private static Object swap(Class<?> c, Object value) throws Exception {
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, value);
        return old;
    }

    /**
     * The junk card's url, opened before any scan, has the junk scanned and opens the detail page
     * on the result: each junk entry is a row with its size, the button shows the size selected and
     * opens the clean page; with nothing selected it is off.
     */
    @Test
    public void detailPageListsTheJunkAndOpensTheCleanPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With 0 there is no old.log, so app.log (10 bytes) is the only junk entry and keep.txt is
        // never listed.
        makeNotes(0);
        MttFunctionActivity page = openDetailPage(main).get();
        View content = page.findViewById(android.R.id.content);

        JunkGroupHeaderView row = (JunkGroupHeaderView) findParentOf(content, "app.log");
        assertNotNull(row);
        // The size is searched for only inside the app.log row, so it must be that row's own size
        // label.
        assertNotNull(findParentOf(row, FileSizeFormatter.formatSize(10, 1)));
        String clean = ResourceUtils.getString(qb.file.R.string.safe_clean_txt);
        // The button text is the safe-clean string followed by the selected size in brackets. With
        // app.log ticked, that size is 10 bytes.
        TextView button = (TextView) findParentOf(content, clean + "(已选" + FileSizeFormatter.formatSize(10, 1) + ")");
        assertNotNull(button);

        row.checkBox.performClick();
        // Unticking the only entry brings the selection to 0B and makes the button stop taking
        // clicks.
        assertEquals(clean + "(已选0B)", button.getText().toString());
        assertFalse(button.isClickable());
        // The row is looked up again instead of reusing the old reference, so the second click
        // goes to the row the list now shows.
        row = (JunkGroupHeaderView) findParentOf(content, "app.log");
        row.checkBox.performClick();
        assertTrue(button.isClickable());

        button.performClick();
        Intent cleanPage = shadowOf(page).getNextStartedActivity();
        // The button starts the clean page as an MttFunctionActivity whose KEY_URL extra is the
        // clean url.
        assertEquals("qb://filesdk/clean/clean", cleanPage.getStringExtra(MttFunctionActivity.KEY_URL));
    }

    /**
     * The clean deletes the ticked junk only: an unticked entry stays on the card. Back on the list,
     * the entry kept is listed alone, and a tap folds it.
     */
    @Test
    public void cleanLeavesTheUntickedJunk() throws Exception {
        View content = cleanAllButAppLog().findViewById(android.R.id.content);
        // old.log was ticked and is deleted; app.log was unticked and is kept on disk.
        assertFalse(new File(notes, "old.log").exists());
        assertTrue(new File(notes, "app.log").exists());
        assertNull(findParentOf(content, "old.log"));
        View row = findParentOf(content, "app.log");
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row's parent is the ExpandableListView and app.log is its group 0. After the tap and
        // 100 ms of looper time, that group must be collapsed.
        assertFalse(((ExpandableListView) row.getParent()).isGroupExpanded(0));
    }

    /**
     * Opens the list on Notes/app.log and a 20-byte Notes/old.log, unticks app.log, runs Safe clean
     * to its end and goes back from the clean page; the list's window is returned.
     */
    private MttFunctionActivity cleanAllButAppLog() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Notes then holds app.log (10 bytes), keep.txt and old.log (20 bytes).
        makeNotes(20);
        ActivityController<MttFunctionActivity> list = openDetailPage(main);
        MttFunctionActivity page = list.get();
        View content = page.findViewById(android.R.id.content);
        ((JunkGroupHeaderView) findParentOf(content, "app.log")).checkBox.performClick();
        // The untick is given looper time so the button label is updated to the new selection
        // before it is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the untick only old.log is selected, so the label carries 20 bytes.
        findParentOf(content, ResourceUtils.getString(qb.file.R.string.safe_clean_txt) + "(已选"
                + FileSizeFormatter.formatSize(20, 1) + ")").performClick();

        MttFunctionActivity clean = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The list is paused and stopped the way an activity covered by the clean page would be,
        // so that it can be restarted later.
        list.pause().stop();
        File old = new File(notes, "old.log");
        // Polls until old.log is gone and the clean has stopped, for at most 100 rounds of 50 ms
        // sleep plus 100 ms of looper time.
        for (int i = 0; i < 100 && (old.exists() || JunkScanManager.getInstance().isCleaning); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        clean.onBackPressed();
        // Brings the list back to the front, where it shows the entries that remain after the
        // clean.
        list.restart().resume();
        return page;
    }

    /** Notes/app.log (10 bytes), Notes/keep.txt, and Notes/old.log of the size given (none for 0). */
    private void makeNotes(int oldSize) throws Exception {
        // Marks the external storage as mounted, so the scan walks this folder.
        File root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        notes = new File(root, "Notes");
        notes.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(notes, "app.log"));
        out.write(new byte[10]);
        out.close();
        out = new FileOutputStream(new File(notes, "keep.txt"));
        out.write(new byte[5]);
        out.close();
        // Any non-positive size leaves old.log unmade.
        if (oldSize > 0) {
            out = new FileOutputStream(new File(notes, "old.log"));
            out.write(new byte[oldSize]);
            out.close();
        }
    }

    /** Opens the junk card's url, no scan having run, and waits for the scan that it runs. */
    private static ActivityController<MttFunctionActivity> openDetailPage(MainActivity main) throws Exception {
        // This url starts from MainActivity and opens the detail page before any scan has run, so
        // the scan is started by the page itself.
        new FunctionWindowParams("qb://filesdk/clean/scan?from=filetab").load();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<MttFunctionActivity> page = Robolectric.buildActivity(MttFunctionActivity.class, started).setup();
        // junkInfo turns non-null when the scan result is stored. The loop waits at most 100
        // rounds of 50 ms sleep and 100 ms of looper time.
        for (int i = 0; i < 100 && JunkDataManager.getInstance(main).junkInfo == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One more idle delivers the UI work posted with the result, so the rows exist when the
        // caller searches for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The controller is returned rather than the activity, so callers can drive pause, stop
        // and restart themselves.
        return page;
    }

    /** The view showing the text, or the row holding it; null when nothing shows it. */
    private static View findParentOf(View view, String text) {
        // Matches the whole shown text exactly; a TextView whose text only contains the string
        // does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A TextView that sits directly in a JunkGroupHeaderView stands for its row, so the
            // row is returned in its place.
            return view.getParent() instanceof JunkGroupHeaderView ? (View) view.getParent() : view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, and the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findParentOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
