/*
 * Exercises MainActivity's two tabs under Robolectric: the category tiles with their counts, the
 * SD-card browser, and its long-press file menu. Four small files are written to external storage
 * before each test. Tests start the activity with start, reach the SD-card list by turning the
 * FileMainPage pager to item 1, and drive dialogs through ShadowDialog's latest dialog. menu and
 * typeAndOk chain a menu choice with the name dialog that follows it. The file-operations test
 * runs its steps in order, each leaving the folder as the next step expects.
 */
package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * External storage root, set before each test and used to build expected paths.
     */
    private File root;

    /**
     * Writes size zero bytes so each file has an exact length; parent folders are made first for
     * nested paths.
     */
    private static void write(File f, int size) throws IOException {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
    }

    @Before
    public void files() throws IOException {
        // Two pictures in pics, one audio file in music and one document in the root, matching the
        // counts 2, 1 and 1 that the category test expects.
        root = Environment.getExternalStorageDirectory();
        write(new File(root, "pics/a.jpg"), 10);
        write(new File(root, "pics/b.png"), 20);
        write(new File(root, "music/c.mp3"), 30);
        write(new File(root, "d.pdf"), 40);
    }

    /** Runs the main looper until the condition holds (background scans post their results). */
    private static void waitFor(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        // The condition is read only after idling; if it never holds within 500 rounds, the test
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Calls onKeyDown directly rather than dispatching through the window, so the activity's own
     * back handling decides the outcome.
     */
    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void categoriesShowCountsAndOpenTheirFiles() throws Exception {
        final MainActivity main = start();
        final View decor = main.getWindow().getDecorView();
        // Each tile label carries its count on a second line; the counts come from a background
        // scan, hence the wait.
        waitFor(() -> StartTest.findText(decor, "Pictures\n(2)") != null);
        assertNotNull(StartTest.findText(decor, "Audio\n(1)"));
        assertNotNull(StartTest.findText(decor, "Documents\n(1)"));

        GridView grid = decor.findViewById(R.id.category_grid);
        // Tile 0's page must list two files; its intent is taken from the shadow and a
        // FunctionActivity is built from it.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());

        FunctionActivity page = Robolectric.buildActivity(FunctionActivity.class, next).setup().get();
        final ListView list = page.findViewById(R.id.category_file_list);
        waitFor(() -> list.getCount() == 2);

        // every tile shown opens its page
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            // getNextStartedActivity removes the intent it returns, so each click is checked on
            // its own.
            grid.performItemClick(null, i, i);
            assertNotNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void sdCardOpensFolderAndBackGoesUp() throws Exception {
        MainActivity main = start();
        // The content view's first child is the FileMainPage; its pager item 1 holds the SD-card
        // list.
        FileMainPage page = (FileMainPage) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        page.getPager().setCurrentItem(1);
        ListView list = main.findViewById(R.id.sdcard_list);
        TextView path = main.findViewById(R.id.sdcard_path);
        assertEquals(root.getAbsolutePath(), path.getText().toString());

        // The folder's row is found by name because the list order is not assumed.
        int pics = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("pics".equals(((File) list.getItemAtPosition(i)).getName())) {
                pics = i;
            }
        }
        list.performItemClick(null, pics, pics);
        assertEquals(new File(root, "pics").getAbsolutePath(), path.getText().toString());
        // pics holds a.jpg and b.png, so opening it updates the path line and leaves two rows.
        assertEquals(2, list.getCount());

        // Back from a subfolder goes up one level instead of leaving, so the path returns to the
        // root and the activity stays open.
        back(main);
        assertEquals(root.getAbsolutePath(), path.getText().toString());
        assertFalse(main.isFinishing());
    }

    /**
     * Linear search by file name; returns -1 when no row has that name, which the delete step
     * relies on.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((File) list.getItemAtPosition(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Long-presses the named row, then picks the item at the given index in the dialog's list; the
     * steps below use 1 for rename, 2 for delete, 3 for copy, 4 for move and 5 for details.
     */
    private static void menu(ListView list, String name, int item) {
        int pos = indexOf(list, name);
        list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(d).clickOnItem(item);
    }

    /**
     * Fills the latest dialog's name field and presses its positive button; the looper is then
     * idled so posted work finishes before the file system is checked.
     */
    private static void typeAndOk(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.file_name_input)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fileOperationsFromTheMenu() throws Exception {
        MainActivity main = start();
        FileMainPage page = (FileMainPage) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        page.getPager().setCurrentItem(1);
        ListView list = main.findViewById(R.id.sdcard_list);

        // new folder
        main.findViewById(R.id.sdcard_new_folder).performClick();
        typeAndOk("box");
        assertTrue(new File(root, "box").isDirectory());

        // rename
        menu(list, "d.pdf", 1);
        typeAndOk("e.pdf");
        assertTrue(new File(root, "e.pdf").exists());
        assertFalse(new File(root, "d.pdf").exists());

        // copy into box: pick, open the folder, paste from the title bar
        menu(list, "e.pdf", 3);
        // Choosing copy puts the list in edit mode, where the target folder is opened by clicking
        // it and the paste is made from the title bar.
        assertTrue(page.getSDCardFileListView().isEditMode());
        list.performItemClick(null, indexOf(list, "box"), 0);
        main.findViewById(R.id.title_bar_right).performClick();
        // A copy keeps its source, so both e.pdf and box/e.pdf exist, and edit mode ends after the
        // paste.
        assertTrue(new File(root, "box/e.pdf").exists());
        assertTrue(new File(root, "e.pdf").exists());
        assertFalse(page.getSDCardFileListView().isEditMode());

        // move music into box
        back(main);
        menu(list, "music", 4);
        list.performItemClick(null, indexOf(list, "box"), 0);
        main.findViewById(R.id.title_bar_right).performClick();
        assertTrue(new File(root, "box/music/c.mp3").exists());
        // A move carries the folder with its contents and removes the source folder.
        assertFalse(new File(root, "music").exists());

        // details
        back(main);
        menu(list, "e.pdf", 5);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        String msg = String.valueOf(((TextView) details.findViewById(android.R.id.message)).getText());
        // The message is passed as the assertion text, so a failure shows the whole details text.
        assertTrue(msg, msg.contains("Name: e.pdf"));
        details.dismiss();

        // delete
        menu(list, "e.pdf", 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete and the list refresh are both posted, so the looper runs before the file and
        // the row are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(root, "e.pdf").exists());
        assertEquals(-1, indexOf(list, "e.pdf"));
    }
}
