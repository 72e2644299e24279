/*
 * Tests the SDCardUI tab on a card holding docs/report.doc, notes.txt and an empty music folder,
 * three rows at the root. Row actions go through onContextItemSelected with a RowItem that carries
 * the row's position. Dialogs are answered by filling their name field and clicking the positive
 * button, and keys go to the main activity. Every action is followed by an idle of the main
 * looper, and file work on other threads is waited for with FileManagerTest.await.
 */
package com.tencent.FileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.AdapterView;
import android.widget.EditText;
import com.android.internal.view.menu.MenuBuilder;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import start.LegacyHost;
import start.LegacyRunner;

/** The SD-card tab of the older program: folders, new folder, rename, delete, copy and move. */
@RunWith(LegacyRunner.class)
public class SDCardUITest {
    private File root;
    private FileManager manager;
    private SDCardUI sd;

    /** A context menu item of a list row, as the list hands it to onContextItemSelected. */
    static class RowItem extends RoboMenuItem {
        private final ContextMenu.ContextMenuInfo info;

        RowItem(int id, int position) {
            super(id);
            // The position is used as both position and id, with no target view.
            info = new AdapterView.AdapterContextMenuInfo(null, position, position);
        }

        @Override
        public ContextMenu.ContextMenuInfo getMenuInfo() {
            return info;
        }
    }

    @Before
    public void open() throws Exception {
        LegacyHost.sandboxFlagOff();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        FileManagerTest.write(new File(root, "docs/report.doc"));
        FileManagerTest.write(new File(root, "notes.txt"));
        new File(root, "music").mkdirs();
        manager = FileManagerTest.start();
        ((TitleBar) manager.findViewById(R.id.tabs)).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        LegacyHost.currentActivity(manager);
        sd = (SDCardUI) manager.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Linear search by label in the tab's current list. It returns -1 when the name is absent,
     * which lets awaited conditions test for a row.
     */
    private int indexOf(String name) {
        for (int i = 0; i < sd.files.size(); i++) {
            if (((FileItem) sd.files.get(i)).label.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fails with the missing name, rather than letting a -1 index reach the list.
     */
    private int row(String name) {
        int i = indexOf(name);
        if (i < 0) {
            throw new AssertionError(name + " is not listed");
        }
        return i;
    }

    private void context(int id, String name) {
        sd.onContextItemSelected(new RowItem(id, row(name)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the most recently shown dialog, filling the rename field if there is one and the
     * new-folder field otherwise. A null text only confirms, as a delete does. The dialog is
     * returned so the caller can check whether it stayed open.
     */
    private AlertDialog answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            EditText field = (EditText) dialog.findViewById(R.id.rename_name) != null
                    ? (EditText) dialog.findViewById(R.id.rename_name) : (EditText) dialog.findViewById(R.id.folder_name);
            field.setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void key(int code) {
        // The key goes to the main activity, not to the tab.
        manager.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAFolderAndGoesUp() throws Exception {
        sd.listView.performItemClick(null, row("docs"), row("docs"));
        FileManagerTest.await(() -> sd.currentPath.toString().endsWith("/docs") && sd.files.size() == 1);
        assertEquals("report.doc", ((FileItem) sd.files.get(0)).label);
        key(KeyEvent.KEYCODE_BACK);
        // Back returns to the card root and its three rows.
        FileManagerTest.await(() -> sd.currentPath.toString().equals(root.getPath()) && sd.files.size() == 3);
    }

    @Test
    public void newFolderFromTheMenuAndANameTaken() throws Exception {
        Menu menu = new MenuBuilder(sd);
        manager.onPrepareOptionsMenu(menu);
        manager.onOptionsItemSelected(menu.findItem(R.id.legacy_new_folder));
        shadowOf(Looper.getMainLooper()).idle();
        answer("photos");
        assertTrue(new File(root, "photos").isDirectory());

        manager.onPrepareOptionsMenu(menu);
        manager.onOptionsItemSelected(menu.findItem(R.id.legacy_new_folder));
        shadowOf(Looper.getMainLooper()).idle();
        // A name already taken keeps the dialog open and toasts the conflict, naming the folder
        // and where it is.
        assertTrue(answer("music").isShowing());
        assertEquals(sd.getString(R.string.notice_exist_conflict, "music", root.getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamesAFileButNotOntoAnother() throws Exception {
        // Item 16 renames.
        context(16, "notes.txt");
        answer("todo.txt");
        assertTrue(new File(root, "todo.txt").isFile());
        assertFalse(new File(root, "notes.txt").exists());

        context(16, "todo.txt");
        answer("docs");
        assertTrue(new File(root, "todo.txt").isFile());
    }

    @Test
    public void deletesAFolderAfterConfirming() throws Exception {
        // Item 17 deletes. Confirming starts the deletion, whose end is awaited.
        context(17, "docs");
        answer(null);
        FileManagerTest.await(() -> !new File(root, "docs").exists());
    }

    @Test
    public void copiesAndMovesAFileIntoAFolder() throws Exception {
        // Item 13 marks a copy; the paste button inside the target folder carries it out.
        context(13, "notes.txt");
        sd.listView.performItemClick(null, row("music"), row("music"));
        FileManagerTest.await(() -> sd.currentPath.toString().endsWith("/music"));
        sd.findViewById(R.id.ctb_move_paste_paste).performClick();
        // the copy is there before the paste ends and leaves paste mode, where back would only leave it
        FileManagerTest.await(() -> new File(root, "music/notes.txt").isFile() && sd.mode == 0);
        // A copy leaves the original in place.
        assertTrue(new File(root, "notes.txt").isFile());

        key(KeyEvent.KEYCODE_BACK);
        // the folder's path changes before its files are listed again
        FileManagerTest.await(() -> sd.currentPath.toString().equals(root.getPath()) && indexOf("docs") >= 0);
        // Item 14 marks a move, so the original is gone after the paste.
        context(14, "notes.txt");
        sd.listView.performItemClick(null, row("docs"), row("docs"));
        FileManagerTest.await(() -> sd.currentPath.toString().endsWith("/docs"));
        sd.findViewById(R.id.ctb_move_paste_paste).performClick();
        FileManagerTest.await(() -> new File(root, "docs/notes.txt").isFile() && !new File(root, "notes.txt").exists());
    }

    @Test
    public void movesAFolderIntoASiblingWhoseNameStartsWithIt() throws Exception {
        // docs2's name begins with "docs" but it is not inside docs, so the move must go ahead and
        // carry report.doc into docs2/docs. refreshList is called so the new folder appears in the
        // list.
        new File(root, "docs2").mkdirs();
        sd.refreshList();
        context(14, "docs");
        sd.listView.performItemClick(null, row("docs2"), row("docs2"));
        FileManagerTest.await(() -> sd.currentPath.toString().endsWith("/docs2"));
        sd.findViewById(R.id.ctb_move_paste_paste).performClick();
        FileManagerTest.await(() -> sd.mode == 0 && !new File(root, "docs").exists());
        assertTrue(new File(root, "docs2/docs/report.doc").isFile());
    }

    @Test
    public void leavesTheTabWithoutACard() throws Exception {
        // With the card unmounted, switching to tab 1 and back must still leave FileCategory as
        // the current activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        manager = FileManagerTest.start();
        ((TitleBar) manager.findViewById(R.id.tabs)).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((TitleBar) manager.findViewById(R.id.tabs)).selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.getLocalActivityManager().getCurrentActivity() instanceof FileCategory);
    }
}
