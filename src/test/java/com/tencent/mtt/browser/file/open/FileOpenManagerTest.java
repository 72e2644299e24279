/*
 * A file clicked in a file page must lead to the right next activity. Each test builds
 * MainActivity, loads a function window, builds the MttFunctionActivity started from MainActivity,
 * waits for the page's list to show the file, and clicks that row. A text file in a folder page
 * must open ThirdCallActivity with a file Uri and the "file" origin. An apk must give an implicit
 * view intent typed as a package archive. The open manager must count other apps only when another
 * package takes the type, and must show a notice when no activity takes the file. Created files
 * are tracked so tearDown can remove them from the file store and the disk.
 */
package com.tencent.mtt.browser.file.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.thirdcall.ThirdCallActivity;
import com.zalrovia.openmaster.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import qb.file.R;

/**
 * A file clicked in a file page: a document goes to the app's reader activity, a file no reader
 * takes goes to another app.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOpenManagerTest {

    /**
     * Every file made by newFile, so tearDown can take them out of the file store and delete them.
     */
    private final List<File> files = new ArrayList<>();
    /**
     * Set only by the folder page test, and deleted in tearDown after its files.
     */
    private File folder;

    @Test
    public void documentInAFolderPageOpensInTheReader() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        folder = new File(Environment.getExternalStorageDirectory(), "Notes");
        File doc = newFile(folder, "plan.txt", "the plan");
        // The folder page is given the Notes folder and its title through the extras.
        FSFileInfo folderInfo = new FSFileInfo();
        folderInfo.filePath = folder.getAbsolutePath();
        folderInfo.fileName = folder.getName();
        Bundle extras = new Bundle();
        extras.putParcelable("folder_file_info", folderInfo);
        extras.putString("title", "Notes");

        // Loading the window starts an MttFunctionActivity from MainActivity, and its intent is
        // taken from main's shadow on the next line.
        new FunctionWindowParams("qb://filesdk/videopage/grid").setExtras(extras).load();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        clickRow(page, "plan.txt");

        // The click starts the next activity from the page itself.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(ThirdCallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(doc), started.getData());
        // The reader is told the file came from a file page.
        assertEquals("file", started.getStringExtra("from"));
        ActivityController<ThirdCallActivity> reader = Robolectric.buildActivity(ThirdCallActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the reader shows the file, taken as one of the app's own (FROM_APP)
        assertEquals(page.getPackageName(), reader.get().getReferrer().getHost());
        // The file's text reaches the reader's views.
        assertNotNull(StartTest.findText(reader.get().getWindow().getDecorView(), "plan"));
        // The reader is taken through its full lifecycle so it does not stay alive after the test.
        reader.pause().stop().destroy();
    }

    @Test
    public void installerGoesToAnotherApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File apk = newFile(new File(Environment.getExternalStorageDirectory(), "Download"), "game.apk", "apk");
        final CountDownLatch scanned = new CountDownLatch(1);
        // Scans the storage so game.apk is in the file store before the apk page opens. That is
        // why tearDown has store entries to remove.
        FileLocator.getInstance().scan(new CleanRuleManager(Environment.getExternalStorageDirectory()), new Runnable() {
            @Override
            public void run() {
                scanned.countDown();
            }
        });
        assertTrue(scanned.await(20, TimeUnit.SECONDS));

        new FunctionWindowParams("qb://filesdk/apkpage").load();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        clickRow(page, "game.apk");

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // No component is set, so the system chooses an app for the intent.
        assertNull(started.getComponent());
        assertEquals(Uri.fromFile(apk), started.getData());
        assertEquals("application/vnd.android.package-archive", started.getType());
    }

    /** Only another app's viewer counts: the app's own reader activity, which takes pdf, does not. */
    @Test
    public void otherAppsAreThoseOfOtherPackages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IFileOpenManager manager = QBContext.getInstance().getService(IFileOpenManager.class);
        // No other package is installed yet, so the answer is false even though the app's own
        // reader takes pdf.
        assertFalse(manager.canShowOtherApps("pdf", main));

        // Registers an activity of another package with a view filter for file Uris of type
        // application/pdf, which makes the same call return true.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.PdfActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        filter.addDataType("application/pdf");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        assertTrue(manager.canShowOtherApps("pdf", main));
    }

    /** A file that no app opens leaves a notice instead of a crash. */
    @Test
    public void fileNoAppOpensShowsANotice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = newFile(new File(Environment.getExternalStorageDirectory(), "Download"), "data.xyz", "?");
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves a started intent. That is the case that must end in a toast.
        shadowOf(main.getApplication()).checkActivities(true);
        // data.xyz has an extension no activity resolves.
        QBContext.getInstance().getService(IFileOpenManager.class).openFile(file.getAbsolutePath(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text must be the app's no-app string.
        assertEquals(main.getString(R.string.file_op_no_app), ShadowToast.getTextOfLatestToast());
    }

    /** The file store lives as long as the process: the files are taken out of it again. */
    @After
    public void tearDown() throws Exception {
        // getFileByPath returns null for files never put in the store, such as those made without
        // a scan. Those are skipped.
        List<FileItem> items = new ArrayList<>();
        for (File file : files) {
            FileItem item = FileStoreDBHelper.getInstance().getFileByPath(file.getAbsolutePath());
            if (item != null) {
                items.add(item);
            }
        }
        if (!items.isEmpty()) {
            final CountDownLatch deleted = new CountDownLatch(1);
            FileStoreDBHelper.getInstance().deleteFileItems(items, new Runnable() {
                @Override
                public void run() {
                    deleted.countDown();
                }
            });
            // Waits for the store's delete callback, so the next test starts with the entries
            // gone.
            assertTrue(deleted.await(20, TimeUnit.SECONDS));
        }
        // Files are deleted before the folder, since File.delete removes only an empty directory.
        for (File file : files) {
            file.delete();
        }
        if (folder != null) {
            folder.delete();
        }
    }

    /**
     * Creates the directory if needed, writes the text as UTF-8 and records the file for tearDown.
     */
    private File newFile(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        files.add(file);
        return file;
    }

    /** Waits for the page to list the file, then clicks its row. */
    private static void clickRow(MttFunctionActivity page, String name) throws Exception {
        // Searches from the activity's content view, so any list the page builds under it is
        // found.
        View content = page.findViewById(android.R.id.content);
        // Tries up to 40 rounds, each running 500 ms of main looper time and then sleeping 50 ms,
        // giving the page time to fill its list.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AbsListView list = findList(content);
            for (int p = 0; list != null && p < list.getAdapter().getCount(); p++) {
                // A fresh row is built from the adapter with no view to reuse, so its text can be
                // searched even if it is not on screen.
                View row = list.getAdapter().getView(p, null, list);
                if (StartTest.findText(row, name) != null) {
                    // The click uses the position as the row id.
                    list.performItemClick(row, p, p);
                    return;
                }
            }
            Thread.sleep(50);
        }
        // No row with the name appeared in any of the 40 rounds.
        throw new AssertionError(name + " not listed");
    }

    /**
     * Depth first: returns the first AbsListView met in child order, or null when there is none.
     */
    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
