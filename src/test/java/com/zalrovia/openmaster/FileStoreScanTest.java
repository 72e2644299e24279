/*
 * Tests the file store and junk scan that MainActivity's start sets off. Setup grants the storage
 * permissions, mounts the card, creates a zip and two documents, starts MainActivity and waits
 * until the store holds the zip. Each test opens a file module page by url through
 * FunctionWindowParams, builds the started MttFunctionActivity by hand, and polls the page's views
 * while running the main looper. Every file made through make is recorded in made. After each
 * test, forget removes those files' rows from the store, clears the scan settings and nulls the
 * junk classes' singletons, because all of these last for the whole process.
 */
package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.data.FilePageParam;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.boot.browser.BootSettings;
import com.tencent.mtt.browser.file.fileclean.JunkScanner;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.homepage.cards.recentdocs.RecentDocsView;
import com.tencent.mtt.file.page.homepage.grid.CategoryItem;
import com.tencent.mtt.file.page.homepage.junkcard.JunkCleanView;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.setting.SettingManager2;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * With the storage permission held, the program's start has the file store scan the card, so the
 * file module's pages opened by their urls count and list what lies on it; the junk card's scan
 * fills the junk detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class FileStoreScanTest {

    /**
     * Every file the test created, so that forget can delete its rows from the store afterwards.
     */
    private final List<File> made = new ArrayList<>();
    private MainActivity main;
    /**
     * The archive made in setup. Its row in the store is the sign that the start-up scan has
     * reached the card.
     */
    private File zip;

    @Before
    public void startOnACard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before MainActivity starts, because that start is what has
        // the store scan the card.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        // Marks the storage root as mounted, so code that checks the external storage state treats
        // the card as present.
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        zip = make(new File(root, "Download/pack.zip"), 3);
        make(new File(root, "Documents/plan.pdf"), 3);
        make(new File(root, "Documents/memo.docx"), 3);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 100 rounds, each a looper run and a 50 ms sleep, for the zip's row. Setup
        // never fails on its own here; a missing row shows up in the tests' checks.
        for (int i = 0; i < 100 && FileStoreDBHelper.getInstance().getFileByPath(zip.getAbsolutePath()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The store is kept for the process and the junk scan's results too: both are put back. */
    @After
    public void forget() throws Exception {
        JunkScanner scanner = JunkScanner.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 200 rounds of 50 ms, about 10 s, for a running junk scan to end, so it does
        // not write into the store after the rows are removed.
        for (int i = 0; i < 200 && scanner.getState() == JunkScanner.STATE_SCANNING; i++) {
            Thread.sleep(50);
        }
        // the scan's own writes are queued behind it
        FileStoreDBHelper.getInstance().waitForPendingWrites();
        FileStoreDBHelper.getInstance().waitForPendingWrites();
        List<FileItem> items = new ArrayList<>();
        for (File file : made) {
            FileItem item = FileStoreDBHelper.getInstance().getFileByPath(file.getAbsolutePath());
            if (item != null) {
                items.add(item);
            }
        }
        // Only rows the store holds are passed to the delete. The wait afterwards lets the
        // deletion land before the next test's setup scans again.
        FileStoreDBHelper.getInstance().deleteFileItems(items, null);
        FileStoreDBHelper.getInstance().waitForPendingWrites();
        // Clears the stored time and size of the last scan, the time of the last clean and the
        // last junk scan time, so the next test starts with no record of a scan or a clean.
        SettingManager2.getInstance().remove("key_last_scan_done_time");
        SettingManager2.getInstance().remove("key_last_scan_done_size");
        SettingManager2.getInstance().remove("key_last_clean_done_time");
        BootSettings.setLastJunkScanTime(0);
        // Each of the three junk classes keeps an object in a static field named instance. Setting
        // that field to null by reflection drops the object this test used.
        for (Class<?> c : new Class<?>[] {JunkScanner.class, JunkScanManager.class, JunkDataManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void fileTabCountsTheScannedFiles() throws Exception {
        // The file tab's grid must count the zip made in setup.
        assertCountsTheArchive(open(main, "qb://tab/file"));
    }

    /** A picture that the media store reports has the store scan the card again: the open tab's grid counts it. */
    @Test
    public void fileTabCountsWhatALaterScanRecords() throws Exception {
        MttFunctionActivity tab = open(main, "qb://tab/file");
        // Waits until category 38's count is non-zero, a sign the grid has its counts, before
        // category 34's count is taken as the base.
        awaitCount(tab, 38, 0);
        // Passing -1 as the value to differ from returns the first count read, even when that
        // count is 0.
        int pictures = awaitCount(tab, 34, -1);
        make(new File(Environment.getExternalStorageDirectory(), "Pictures/new.jpg"), 3);
        // A change notice on the media store's images uri sets off the new scan. Category 34 must
        // then count exactly one more than before.
        main.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertEquals(pictures + 1, awaitCount(tab, 34, pictures));
    }

    /** The chat page's scan records QQ's file while the file tab is hidden: back in the tab, its grid counts it. */
    @Test
    public void fileTabCountsWhatTheChatPageRecordedWhileHidden() throws Exception {
        // The file is made after setup's wait for the start-up scan, and category 46's count taken
        // after it serves as the base.
        make(new File(Environment.getExternalStorageDirectory(), "tencent/QQfile_recv/sent.pdf"), 3);
        ActivityController<MttFunctionActivity> tab = start(main, "qb://tab/file");
        awaitCount(tab.get(), 38, 0);
        int qq = awaitCount(tab.get(), 46, -1);
        // Pausing and stopping the tab puts it in the background, as when another page covers it.
        tab.pause().stop();
        open(tab.get(), "qb://filesdk/wechat");
        // Runs 3 s of main looper time so that the chat page's scan can post its work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the scan's own writes are queued behind it
        FileStoreDBHelper.getInstance().waitForPendingWrites();
        FileStoreDBHelper.getInstance().waitForPendingWrites();
        // Restarting and resuming brings the tab back. Its grid must then count one more in
        // category 46.
        tab.restart().resume();
        assertEquals(qq + 1, awaitCount(tab.get(), 46, qq));
    }

    @Test
    public void zipListShowsTheArchive() throws Exception {
        MttFunctionActivity list = open(main, "qb://filesdk/fileziplist");
        // The zip list must hold a TextView that reads exactly pack.zip.
        assertNotNull(find(list.findViewById(android.R.id.content), "pack.zip", TextView.class));
    }

    @Test
    public void pickerCountsTheScannedFiles() throws Exception {
        // The picker page's grid must count the zip in the same way the file tab does.
        assertCountsTheArchive(open(main, "qb://filesdk/pick"));
    }

    @Test
    public void junkCardScanFillsTheDetailPage() throws Exception {
        // 12 × 1024 × 1024 = 12,582,912 bytes, which the junk card is expected to show as the text
        // 12.0.
        make(new File(Environment.getExternalStorageDirectory(), "Notes/app.log"), 12L * 1024 * 1024);
        MttFunctionActivity tab = open(main, "qb://tab/file");
        View content = tab.findViewById(android.R.id.content);
        // Polls up to 100 rounds, each 100 ms of looper time plus a 50 ms sleep, until the card
        // shows its size text.
        for (int i = 0; i < 100 && find(content, "12.0", TextView.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull(find(content, "12.0", TextView.class));
        // Clicking the junk card starts the detail page, which is then built from the tab's next
        // started intent.
        find(content, null, JunkCleanView.class).performClick();
        MttFunctionActivity detail = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The detail page must list the log file by its name.
        assertNotNull(find(detail.findViewById(android.R.id.content), "app.log", TextView.class));
    }

    /** Back on the tab after a clean of all its junk, the junk card shows that it is cleaned. */
    @Test
    public void junkCardShowsTheCleanOnTheTab() throws Exception {
        // This is the same 12.0 log as in the scan test, so the card has junk to show before the
        // clean.
        File log = make(new File(Environment.getExternalStorageDirectory(), "Notes/app.log"), 12L * 1024 * 1024);
        ActivityController<MttFunctionActivity> tab = start(main, "qb://tab/file");
        View content = tab.get().findViewById(android.R.id.content);
        for (int i = 0; i < 100 && find(content, "12.0", TextView.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        tab.pause().stop();
        // The clean page is opened from main while the tab is stopped, so the card's text is
        // checked only after the tab comes back to the front.
        open(main, "qb://filesdk/clean/clean");
        // Waits up to 100 rounds for the log to be gone and for the scan manager's isCleaning flag
        // to drop.
        for (int i = 0; i < 100 && (log.exists() || JunkScanManager.getInstance().isCleaning); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        tab.restart().resume();
        // The card must show the first string and no longer the second.
        assertNotNull(find(content, "垃圾已清理", TextView.class));
        assertNull(find(content, "垃圾待清理", TextView.class));
    }

    /**
     * In the Documents window opened from the tab, a long press checks a document and a tap a
     * second; Delete, once confirmed, deletes both: the list and the tab's recent documents card
     * drop them.
     */
    @Test
    public void documentsDeletedInEditModeLeaveTheListAndTheCard() throws Exception {
        MttFunctionActivity tab = open(main, "qb://tab/file");
        View recent = find(tab.findViewById(android.R.id.content), null, RecentDocsView.class);
        awaitDoc(recent, "memo.docx", true);
        assertNotNull(find(recent, "plan.pdf", TextView.class));
        GridView grid = find(tab.findViewById(android.R.id.content), null, GridView.class);
        // Clicks position 6, the seventh cell, with its own view passed, which opens the Documents
        // window.
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        FunctionActivity docs = Robolectric.buildActivity(FunctionActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = docs.findViewById(R.id.file_list_view);
        // Waits until the list has laid out at least two rows, one for each document.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        // The long press is sent straight through the list's listener and checks row 0. The tap on
        // row 1 after it adds that row, so the title reads 2 selected.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        TextView title = docs.findViewById(R.id.title_bar_title);
        assertEquals("2 selected", title.getText().toString());
        // The title bar's right view starts the delete. The positive button of the confirm dialog
        // carries it out.
        docs.findViewById(R.id.title_bar_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the card to drop plan.pdf also gives the deletion time to reach the list.
        awaitDoc(recent, "plan.pdf", false);

        assertEquals("Documents", title.getText().toString());
        View content = docs.findViewById(android.R.id.content);
        // A list row reads the name, a newline and the size, so a 3-byte file shows as plan.pdf
        // then 3B.
        assertNull(awaitDoc(content, "plan.pdf\n3B", false));
        assertNull(find(content, "memo.docx\n3B", TextView.class));
        assertNull(find(recent, "plan.pdf", TextView.class));
        assertNull(find(recent, "memo.docx", TextView.class));
    }

    /** A folder deleted on the main screen's SD-card tab takes its documents off the file tab's recent documents card. */
    @Test
    public void documentsOfAFolderDeletedOnTheSdCardTabLeaveTheCard() throws Exception {
        MttFunctionActivity tab = open(main, "qb://tab/file");
        View recent = find(tab.findViewById(android.R.id.content), null, RecentDocsView.class);
        assertNotNull(awaitDoc(recent, "plan.pdf", true));
        ListView list = main.findViewById(R.id.sdcard_list);
        for (int i = 0; i < list.getCount(); i++) {
            // The sdcard list holds File items, and every item named Documents gets a long press.
            if (((File) list.getItemAtPosition(i)).getName().equals("Documents")) {
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
            }
        }
        // Item 2 of the long-press menu is chosen, then confirmed with the positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertNull(awaitDoc(recent, "plan.pdf", false));
    }

    /**
     * Sizes the file with setLength instead of writing bytes, so even 12 MiB needs no data
     * written. The file is recorded in made for forget.
     */
    private File make(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(length);
        out.close();
        made.add(file);
        return file;
    }

    /** The page's category grid, once its counts have come, counts the archives that the store holds. */
    private static void assertCountsTheArchive(Activity page) throws Exception {
        // The count must be at least 1 because the zip exists. It must also equal the store's own
        // type count, read with default 0 at the index FilePageParam gives for category 38.
        int count = awaitCount(page, 38, 0);
        assertTrue(count >= 1);
        assertEquals(FileStoreDBHelper.getInstance().getFileTypeCountArray().get(FilePageParam.getCategoryIndex((byte) 38), 0), count);
    }

    /** The count of the page grid's category once it is other than the one given (or after 20 s). */
    private static int awaitCount(Activity page, int categoryId, int unlike) throws Exception {
        GridView grid = find(page.findViewById(android.R.id.content), null, GridView.class);
        int count = unlike;
        for (int i = 0; i < 40 && count == unlike; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                CategoryItem item = (CategoryItem) grid.getAdapter().getItem(j);
                if (item.categoryId == categoryId) {
                    count = item.count;
                }
            }
        }
        return count;
    }

    /**
     * Runs 500 ms of looper time after setup so the page's first posted work has run.
     */
    private static MttFunctionActivity open(Activity from, String url) {
        MttFunctionActivity page = start(from, url).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page;
    }

    /**
     * The intent that load starts is read from the shadow of from, so the caller passes the
     * activity expected to have started it. The controller comes back set up but not idled.
     */
    private static ActivityController<MttFunctionActivity> start(Activity from, String url) {
        new FunctionWindowParams(url).load();
        return Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** The recent documents card's view of the document once it shows it (or, shown false, no longer does), after 10 s at most. */
    private static TextView awaitDoc(View recent, String name, boolean shown) throws Exception {
        // Loops for up to 100 rounds until whether the name is found matches shown. With shown
        // false, a null result means the text is gone.
        for (int i = 0; i < 100 && (find(recent, name, TextView.class) != null) != shown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return find(recent, name, TextView.class);
    }

    /** The first view of the type, showing the text when one is given. */
    private static <T extends View> T find(View view, String text, Class<T> type) {
        // The text check casts to TextView, so a type that is not a TextView has to be searched
        // with null text.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // Children are searched depth first in order, so the first match in layout order is
        // returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), text, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
