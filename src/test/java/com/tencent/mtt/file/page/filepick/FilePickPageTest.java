/*
 * Checks the file pick flow end to end and the url routing of the page factory. The first test
 * writes an empty installer, waits for the store scan, opens the pick url, finds the category grid
 * and the entry whose categoryId is 33, and checks that entry's target url. It then clicks that
 * entry and waits for the started page to list the installer. The second test asks
 * FilesdkPageFactory directly which page each pick url yields. tearDown removes the installer from
 * the process-wide file store and from disk, using the apk field that only the first test sets.
 */
package com.tencent.mtt.file.page.filepick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.apk.ApkPage;
import com.tencent.mtt.file.page.homepage.grid.CategoryItem;
import com.tencent.mtt.page.base.EntryPageBuilder;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.tencentfile.page.entrance.FilesdkPageFactory;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The file pick page, opened by its url, shows the file categories under its title; picking the
 * installer category opens that category's pick page, which lists the installers on the card.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickPageTest {

    /**
     * Set only by the first test; it stays null in the second, and tearDown then skips all
     * cleanup.
     */
    private File apk;

    @Test
    public void picksACategoryAndListsItsFiles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        apk = new File(download, "tool.apk");
        // An empty file is enough: later checks look only at its name.
        new FileOutputStream(apk).close();
        // Same latch pattern as the other scans: the Runnable counts down on completion, and a 20
        // second timeout fails the test.
        final CountDownLatch scanned = new CountDownLatch(1);
        FileLocator.getInstance().scan(new CleanRuleManager(Environment.getExternalStorageDirectory()), new Runnable() {
            @Override
            public void run() {
                scanned.countDown();
            }
        });
        assertTrue(scanned.await(20, TimeUnit.SECONDS));

        // load() records a start intent on the main activity, which the next statement turns into
        // a real activity.
        new FunctionWindowParams("qb://filesdk/pick").load();
        MttFunctionActivity pick = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A single 500 ms slice of looper time; the title and the grid are read below without
        // polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View content = pick.findViewById(android.R.id.content);
        assertNotNull(StartTest.findText(content, "文件选择"));
        GridView grid = findGrid(content);
        assertNotNull(grid);
        // Marks "not found". The loop does not break, so if several entries share the id, the last
        // one wins.
        int apkCategory = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((CategoryItem) grid.getAdapter().getItem(i)).categoryId == 33) {
                apkCategory = i;
            }
        }
        assertEquals("qb://filesdk/pick/apk", ((CategoryItem) grid.getAdapter().getItem(apkCategory)).targetUrl);

        // Storage is held before the click runs.
        shadowOf(pick.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The row view is built from the adapter rather than taken from the grid's children;
        // position and id are both the index.
        grid.performItemClick(grid.getAdapter().getView(apkCategory, null, grid), apkCategory, apkCategory);
        // The click starts the category page from the pick activity, so the intent is read from
        // pick's shadow, not from main's.
        MttFunctionActivity apkPage = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        boolean listed = false;
        // Polls up to 40 times, advancing 500 ms of looper time and sleeping 50 ms of real time so
        // the asynchronous listing can post its rows.
        for (int i = 0; i < 40 && !listed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            listed = StartTest.findText(apkPage.findViewById(android.R.id.content), "tool.apk") != null;
        }
        assertTrue(listed);
        assertNotNull(StartTest.findText(apkPage.findViewById(android.R.id.content), "安装包"));
    }

    /** Only the bare pick url is the pick page: a pick url of a category without a page has none. */
    @Test
    public void onlyTheBarePickUrlOpensThePickPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three createPage calls below share this one context, each with a new factory.
        PageContext pageContext = new PageContext(main, new EntryPageBuilder(new FilesdkPageFactory(), main, null, new Bundle()));
        // A query string after the bare path still yields the pick container.
        assertTrue(new FilesdkPageFactory().createPage(pageContext, "qb://filesdk/pick?callFrom=x") instanceof FilePickContainer);
        assertNull(new FilesdkPageFactory().createPage(pageContext, "qb://filesdk/pick/music"));
        // The apk suffix maps to ApkPage, the same url the grid's installer entry targets in the
        // first test.
        assertTrue(new FilesdkPageFactory().createPage(pageContext, "qb://filesdk/pick/apk") instanceof ApkPage);
    }

    /** The file store lives as long as the process: the installer is taken out of it again. */
    @After
    public void tearDown() throws Exception {
        // A null item, for a file the store never took in, skips the store delete but not the disk
        // delete below.
        FileItem item = apk != null ? FileStoreDBHelper.getInstance().getFileByPath(apk.getAbsolutePath()) : null;
        if (item != null) {
            final CountDownLatch deleted = new CountDownLatch(1);
            FileStoreDBHelper.getInstance().deleteFileItems(Collections.singletonList(item), new Runnable() {
                @Override
                public void run() {
                    deleted.countDown();
                }
            });
            assertTrue(deleted.await(20, TimeUnit.SECONDS));
        }
        if (apk != null) {
            apk.delete();
        }
    }

    /**
     * Depth-first search for the first GridView, the root included; null when the tree has none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
