/*
 * Scans three small files into the store, then builds the category card with a host whose
 * navigator records each opened url. After onResume the test polls the cell at position 6 until
 * its content description shows a count of 2, and then reads the other cells by position. describe
 * builds a fresh view from the adapter for each read. Last, it grants storage, clicks the cell at
 * position 6 and the cell at position 9, and checks that only the first opened a page.
 */
package com.tencent.mtt.file.page.homepage.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageNavigator;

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

/**
 * The category card of the file home: once the scanned store has been counted, its grid shows
 * each category with its file count, the storage entry with the sum; a click opens the category's
 * page, and "more" shows the rest of the categories.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCategoryCardTest {

    @Test
    public void showsTheCategoriesWithTheirCounts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.initAppContext(activity.getApplication());
        File root = Environment.getExternalStorageDirectory();
        File download = new File(root, "Download");
        // One PDF, one Word document and one archive: two documents, one archive, three files in
        // total for the storage entry.
        touch(download, "a.pdf");
        touch(download, "b.docx");
        touch(download, "c.zip");
        final CountDownLatch scanned = new CountDownLatch(1);
        // The scan counts down the latch on completion; the wait is at most 20 seconds.
        FileLocator.getInstance().scan(new CleanRuleManager(root), new Runnable() {
            @Override
            public void run() {
                scanned.countDown();
            }
        });
        assertTrue(scanned.await(20, TimeUnit.SECONDS));

        final List<String> opened = new ArrayList<>();
        PageContext page = new PageContext(activity, new PageNavigator() {
            @Override
            public void open(FunctionWindowParams params) {
                opened.add(params.url);
            }

            @Override
            public void back() {
            }
        });
        FileCategoryCard card = new FileCategoryCard();
        card.setHost(page);
        card.setCallback(new HomepageRefreshCallback() {
            @Override
            public void refresh() {
            }
        });
        GridView grid = (GridView) card.createView(activity);
        activity.setContentView(grid);
        // onResume is called by hand; no page lifecycle drives the card here.
        card.onResume();

        String documents = null;
        // Polls up to 50 times with 500 ms of looper time and 50 ms of real time. The cell may
        // first show an earlier count, so the loop waits for the ",2" suffix rather than for any
        // text.
        for (int i = 0; i < 50 && documents == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            String text = describe(grid, 6);
            if (text != null && text.endsWith(",2")) {
                documents = text;
            }
        }
        // Five columns and ten cells make two rows; cell 9 is the toggle whose label changes on
        // click below.
        assertEquals(5, grid.getNumColumns());
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("Documents,2", documents);
        assertEquals("Archives,1", describe(grid, 8));
        // Storage carries the total of all three files: 2 + 1 = 3.
        assertEquals("Storage,3", describe(grid, 5));
        assertEquals("更多", describe(grid, 9));
        assertTrue(card.getCardHeight() > 0);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Position and id are both 6; the navigator must record the documents url.
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        assertEquals(List.of("qb://filesdk/docs"), opened);
        // Clicking cell 9 switches its label and opens nothing, so opened keeps its single url.
        grid.performItemClick(grid.getChildAt(9), 9, 9);
        assertEquals("收起", describe(grid, 9));
        assertEquals(1, opened.size());
    }

    /**
     * Reads a cell's content description from a freshly built adapter view; null when the cell has
     * none, which the polling loop treats as not ready.
     */
    private static String describe(GridView grid, int position) {
        CharSequence text = grid.getAdapter().getView(position, null, grid).getContentDescription();
        return text != null ? text.toString() : null;
    }

    /**
     * Three bytes per file.
     */
    private static void touch(File dir, String name) throws Exception {
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        out.write(new byte[] {1, 2, 3});
        out.close();
    }
}
