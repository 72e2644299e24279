/*
 * Writes an installer and a PDF into the card's Download folder, waits for the file locator's scan
 * to finish, then loads the installer page's url and builds the activity that the load started
 * from the main activity. The page fills its list asynchronously, so the test pumps the main
 * looper until the installer's name appears. It then checks the section title, the install-state
 * label and that the PDF is absent. The files list is shared with tearDown, which removes the
 * files from the process-wide file store and from disk.
 */
package com.tencent.mtt.file.page.apk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import qb.file.R;

/**
 * The installer page, opened by its url, lists the installers of the card (and no other files),
 * each row with its name over its size, date and install state.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkListPageTest {

    /**
     * Each file is added before it is written, so tearDown also tries to remove a file whose write
     * failed part way.
     */
    private final List<File> files = new ArrayList<>();

    @Test
    public void listsTheInstallersWithTheirInstallState() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        files.add(new File(download, "game.apk"));
        files.add(new File(download, "notes.pdf"));
        for (File file : files) {
            FileOutputStream out = new FileOutputStream(file);
            // 2048 zero bytes, so each file has a nonzero size to show in its row.
            out.write(new byte[2048]);
            out.close();
        }
        // The scan reports completion through the Runnable; the latch turns that into a wait of at
        // most 20 seconds, and a timeout fails the test instead of hanging it.
        final CountDownLatch scanned = new CountDownLatch(1);
        FileLocator.getInstance().scan(new CleanRuleManager(Environment.getExternalStorageDirectory()), new Runnable() {
            @Override
            public void run() {
                scanned.countDown();
            }
        });
        assertTrue(scanned.await(20, TimeUnit.SECONDS));

        // Loading the params records a start of an activity on the main activity; the next line
        // reads that intent and builds MttFunctionActivity from it by hand.
        new FunctionWindowParams("qb://filesdk/apkpage").load();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View content = page.findViewById(android.R.id.content);
        boolean listed = false;
        // Up to 40 rounds of 500 ms of looper time plus a 50 ms real sleep that lets background
        // work post its results; the loop stops at the first round that shows the name.
        for (int i = 0; i < 40 && !listed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            listed = findText(content, "game.apk", false);
        }
        assertTrue(listed);
        // Exact match: some TextView's whole text must be this title.
        assertTrue(findText(content, "安装包", false));
        // Partial match: the install-state label may be part of a longer text.
        assertTrue(findText(content, ResourceUtils.getString(R.string.file_download_uninstall), true));
        // Checked only after the installer was listed, so an empty list cannot pass this check.
        assertFalse(findText(content, "notes.pdf", false));
    }

    /** The file store lives as long as the process: the files are taken out of it again. */
    @After
    public void tearDown() throws Exception {
        // A null item is skipped, so a file the scan never stored does not stop the cleanup of the
        // others.
        List<FileItem> items = new ArrayList<>();
        for (File file : files) {
            FileItem item = FileStoreDBHelper.getInstance().getFileByPath(file.getAbsolutePath());
            if (item != null) {
                items.add(item);
            }
        }
        // The store delete runs only when there is something to delete; its completion comes back
        // through the Runnable and is awaited like the scan.
        if (!items.isEmpty()) {
            final CountDownLatch deleted = new CountDownLatch(1);
            FileStoreDBHelper.getInstance().deleteFileItems(items, new Runnable() {
                @Override
                public void run() {
                    deleted.countDown();
                }
            });
            assertTrue(deleted.await(20, TimeUnit.SECONDS));
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Depth-first search of the view tree: true as soon as one TextView's text equals text, or
     * contains it when part is true. A view is checked itself before its children, and children
     * are visited in index order.
     */
    private static boolean findText(View view, String text, boolean part) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (part ? shown.contains(text) : shown.equals(text)) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text, part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
