/*
 * Checks that the search screen, opened with the search key from the file manager, lists only the
 * one matching file among those written to external storage, and shows the empty view when a query
 * matches nothing. The files are written before the manager starts, and the category activity's
 * scan is awaited before searching. SearchActivity is then built from the intent the manager
 * started. After each text change the test joins the search thread and idles the main looper, so
 * the results posted back reach the list before the assertions run.
 */
package com.tencent.FileManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.LegacyHost;
import start.LegacyRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(LegacyRunner.class)
public class SearchActivityTest {

    /**
     * Creates any missing parent folders so nested paths such as work/report.doc can be written,
     * and gives each file a single byte so none is empty.
     */
    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write("x".getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void searchFindsFilesTheStorageScanFiled() throws Exception {
        // External storage must read as mounted before its directory is used for writing and
        // scanning.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "work/report.doc"));
        write(new File(root, "work/Report-old.txt"));
        // This hidden-folder copy, Report-old.txt and setup.apk are all expected to stay out of
        // the results, because the assertion below allows exactly one entry.
        write(new File(root, ".hidden/report.doc"));
        write(new File(root, "setup.apk"));

        LegacyHost.sandboxFlagOff();
        FileManager manager = FileManagerTest.start();
        FileCategory category = (FileCategory) manager.getLocalActivityManager().getCurrentActivity();
        // Searching starts only once the category activity reports its scan done, so the results
        // do not depend on a scan still in progress.
        FileManagerTest.await(() -> category.scanned);
        manager.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.search_input)).setText("report");
        // The join is bounded to 5 seconds, and idling the main looper afterwards delivers
        // whatever the search thread posted to the adapter.
        activity.searchThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.result_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(new File(root, "work/report.doc").getAbsolutePath(),
                ((DataManager$SearchResultSet) list.getAdapter().getItem(0)).filePath);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        ((EditText) activity.findViewById(R.id.search_input)).setText("nothing-like-this");
        // The field is read again after the new text, so the join waits on whichever thread it
        // holds at that point.
        activity.searchThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((TextView) activity.findViewById(R.id.empty_view)).getVisibility());
    }
}
