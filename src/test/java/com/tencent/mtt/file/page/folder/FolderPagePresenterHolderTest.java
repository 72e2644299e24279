/*
 * Drives FolderPagePresenterHolder directly, without starting an activity. The test builds a
 * PageContext with a PageNavigator that logs its calls, passes the folder and title as loadUrl
 * extras, and mounts the content view on a plain activity. Three empty files get chosen
 * modification times: one today and two on the same day three days back. After one looper pass the
 * test reads the texts outside the grid and the grid's rows from its adapter. It then clicks the
 * first view of the title bar and expects just one back call.
 */
package com.tencent.mtt.file.page.folder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The folder page opened on a folder: it lists the folder's files newest first under a title row
 * per day, in a grid under its title bar, and its back button leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderPagePresenterHolderTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void listsTheFolderFilesByDay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File folder = new File(activity.getCacheDir(), "movies");
        folder.mkdirs();
        // Noon today, so shifting by whole days, or by one more minute, never crosses midnight and
        // each file's day is certain.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long today = noon.getTimeInMillis();
        // old.mp4 and older.mp4 share the day three days back, with older.mp4 one minute earlier.
        // The files are written out of order, so only the page's sort can put them in order.
        newFile(folder, "old.mp4", today - 3 * DAY);
        newFile(folder, "new.mp4", today);
        newFile(folder, "older.mp4", today - 3 * DAY - 60_000);
        // Each navigator call is logged as text; the test expects one back and no open.
        final List<String> events = new ArrayList<>();
        PageContext pageContext = new PageContext(activity, new PageNavigator() {
            @Override
            public void open(FunctionWindowParams params) {
                events.add("open " + params.url);
            }

            @Override
            public void back() {
                events.add("back");
            }
        });
        FSFileInfo folderInfo = new FSFileInfo();
        folderInfo.filePath = folder.getAbsolutePath();
        folderInfo.fileName = folder.getName();
        Bundle extras = new Bundle();
        extras.putParcelable("folder_file_info", folderInfo);
        extras.putString("title", "Movies");

        FolderPagePresenterHolder page = new FolderPagePresenterHolder(pageContext);
        page.loadUrl("qb://filesdk/videopage/grid", extras);
        activity.setContentView(page.getContentView());
        // One idle pass runs whatever the page posted while loading.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collectTexts(page.getContentView(), texts);
        GridView grid = findGrid(page.getContentView());
        List<String> rows = new ArrayList<>();
        // Rows are built from the adapter, not from laid-out children, and each one is cast to
        // TextView.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            rows.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        }
        assertEquals(3, grid.getNumColumns());
        assertEquals("Movies", texts.get(0));
        // Five rows: today's day title, new.mp4, the earlier day's title, old.mp4, older.mp4. Rows
        // 0 and 2 are titles.
        assertEquals(5, rows.size());
        assertEquals(List.of("new.mp4", "old.mp4", "older.mp4"), List.of(rows.get(1), rows.get(3), rows.get(4)));
        // Only the length of the day title is compared with the date pattern, because the date
        // itself depends on when the test runs.
        assertEquals(rows.get(0).length(), "yyyy-MM-dd".length());

        ((ViewGroup) ((ViewGroup) page.getContentView()).getChildAt(0)).getChildAt(0).performClick();
        // The click above hits the first child of the content view's first child; it must lead to
        // exactly one back call.
        assertEquals(List.of("back"), events);
    }

    /**
     * Creates an empty file and sets its modification time, which the test relies on for sorting
     * and grouping by day.
     */
    private static void newFile(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        new FileOutputStream(file).close();
        file.setLastModified(modified);
    }

    /**
     * Collects TextView texts depth first but never descends into a GridView, so texts.get(0) is
     * the first text outside the grid.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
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
