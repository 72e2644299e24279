/*
 * Drives the large-file window of FunctionActivity under Robolectric against real files written
 * into the emulated external storage, so the page's background scan has something to find. Each
 * test builds the activity from the intent made by largeFiles and then polls with waitFor. waitFor
 * idles the main looper, which is where the scan posts its results to the list. The tests check
 * that a 12 MiB file is listed with a summary line while a 100-byte file is not. They also check
 * that a long press enters edit mode, that back leaves edit mode before it closes the page, and
 * that rows replaced during edit mode lose their checks.
 */
package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LargeFileListTest {

    /**
     * Polls at most 500 times, 10 ms apart, so about five seconds plus looper time. Each round
     * idles the main looper before reading the condition, because scan results arrive as posted
     * messages. If the condition never holds, it throws AssertionError and the test fails.
     */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Sizes the file with setLength on a RandomAccessFile, so a 30 MiB fixture needs no data
     * writes. Parent folders are made first because paths such as movies/big.mkv are nested.
     */
    private static void write(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(f, "rw");
        out.setLength(size);
        out.close();
    }

    private static Intent largeFiles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionActivity.class);
        intent.putExtra("windowId", FunctionActivity.WINDOW_LARGE_FILE);
        intent.putExtra("normalPageParams", new FilePageParam());
        return intent;
    }

    @Test
    public void listsOnlyLargeFilesWithTheirCountAndBackLeavesEditModeFirst() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "movies/big.mkv"), 12L * 1024 * 1024);
        write(new File(root, "small.txt"), 100);

        Intent intent = largeFiles();
        final FunctionActivity page = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
        final ListView list = page.findViewById(R.id.file_list_view);
        final View decor = page.getWindow().getDecorView();
        // The summary is matched word for word: one file of 12 × 1024 × 1024 bytes must read as
        // 12.0MB.
        waitFor(() -> list.getCount() == 1 && StartTest.findText(decor, "1 large files, 12.0MB in all") != null);
        assertEquals(new File(root, "movies/big.mkv"), list.getItemAtPosition(0));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(1, list.getCheckedItemCount());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown must report back as consumed, with its only effect being that the check is
        // cleared; the activity stays open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, list.getCheckedItemCount());
        assertFalse(page.isFinishing());
    }

    @Test
    public void newRowsUnderEditModeLeaveItSoDeleteTakesNoUncheckedFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "a.mkv"), 30L * 1024 * 1024);
        write(new File(root, "b.mkv"), 20L * 1024 * 1024);
        Intent intent = largeFiles();
        final ListView first = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get().findViewById(R.id.file_list_view);
        waitFor(() -> first.getCount() == 2);
        // c is written only after the first page's scan has finished, so the list that page cached
        // lacks it.
        write(new File(root, "c.mkv"), 25L * 1024 * 1024);

        // The page shows the cached list, b second, then the card's, where c comes before b.
        final FunctionActivity page = Robolectric.buildActivity(FunctionActivity.class, intent).create().get();
        final ListView list = page.findViewById(R.id.file_list_view);
        assertEquals(new File(root, "b.mkv"), list.getItemAtPosition(1));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        // The fresh list puts c at position 1 and b at 2, since a, c and b are 30, 25 and 20 MiB.
        // A check kept at position 1 would land on c, so the page must drop edit mode, leaving
        // nothing checked.
        waitFor(() -> list.getCount() == 3);
        assertEquals(0, list.getCheckedItemCount());
    }
}
