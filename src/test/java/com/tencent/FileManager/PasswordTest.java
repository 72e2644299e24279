/*
 * Exercises PasswordActivity in both its modes, first setting a four-digit code and then asking
 * for it, by clicking its keypad keys. Each password screen is built by hand from whichever intent
 * the categories tab or the main activity started. Its result code is handed back to the category
 * with receiveResult, which lets the guarded action go on: moving a file into the safe box, or
 * opening the safe box. Setup, restarts and scan waits reuse FileManagerTest's helpers.
 */
package com.tencent.FileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;
import com.android.internal.view.menu.MenuBuilder;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import start.LegacyHost;
import start.LegacyRunner;

/** The password box: set from the categories menu, asked for before a file goes into the safe box. */
@RunWith(LegacyRunner.class)
public class PasswordTest {
    private File root;
    private FileManager manager;
    private FileCategory category;

    @Before
    public void open() throws Exception {
        LegacyHost.sandboxFlagOff();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        // One document, so the Documents list has a row 0 to move into the safe box.
        FileManagerTest.write(new File(root, "docs/report.doc"));
        manager = FileManagerTest.start();
        category = (FileCategory) manager.getLocalActivityManager().getCurrentActivity();
        FileManagerTest.await(() -> category.scanned);
    }

    /**
     * The category is checked first and then the main activity, since either may have started the
     * screen.
     */
    private PasswordActivity started() {
        Intent intent = shadowOf(category).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(manager).getNextStartedActivity();
        }
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    private static void type(PasswordActivity box, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' is an int, boxed to an Integer, so the digit '7' finds the key tagged with
            // Integer 7.
            box.findViewById(R.id.keyboard_view).findViewWithTag(c - '0').performClick();
        }
        // One idle after the whole entry lets the screen act on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setPasswordThenEnterItBeforeTheSafeBox() throws Exception {
        Menu menu = new MenuBuilder(category);
        manager.onPrepareOptionsMenu(menu);
        // The item with this id opens the screen in set mode, as the title check shows.
        manager.onOptionsItemSelected(menu.findItem(0x7f0b0091));
        PasswordActivity set = started();
        assertEquals(set.getString(R.string.set_title), text(set, R.id.pwd_title));
        type(set, "1234");
        // A second entry that differs from the first brings the mismatch message; the pair 1234,
        // 1234 then succeeds.
        type(set, "4321");
        assertEquals(set.getString(R.string.input_not_match_tip), text(set, R.id.pwd_message));
        type(set, "1234");
        type(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("1234", DataManager.getInstance().getPasswordManager().getPassword());

        // the next start asks for it again
        manager = FileManagerTest.start();
        category = (FileCategory) manager.getLocalActivityManager().getCurrentActivity();
        FileManagerTest.await(() -> category.scanned);
        ((ListView) category.findViewById(0x7f0b0017)).performItemClick(null, 3, 3);
        // Item 22 on row 0, report.doc, asks for the password before the move.
        category.onContextItemSelected(new SDCardUITest.RowItem(22, 0));
        PasswordActivity verify = started();
        assertEquals(verify.getString(R.string.verify_title), text(verify, R.id.pwd_title));
        type(verify, "9999");
        // A wrong entry keeps the screen open and shows the error message.
        assertFalse(verify.isFinishing());
        assertEquals(verify.getString(R.string.input_error_tip), text(verify, R.id.pwd_message));
        type(verify, "1234");
        assertTrue(verify.isFinishing());
        // Passes the screen's result code back to the category as if the screen had returned.
        shadowOf(category).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);
        FileManagerTest.await(() -> !new File(root, "docs/report.doc").exists());
        assertTrue(new File(root, ".TXSafeBox").isDirectory());
    }

    @Test
    public void theSafeBoxAsksForThePasswordBeforeItOpens() throws Exception {
        // The password is stored before start, Base64-encoded under key_password in the
        // store_password preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("store_password", Context.MODE_PRIVATE).edit()
                .putString("key_password", Base64.encodeToString("1234".getBytes(), Base64.DEFAULT)).commit();
        manager = FileManagerTest.start();
        category = (FileCategory) manager.getLocalActivityManager().getCurrentActivity();
        FileManagerTest.await(() -> category.scanned);
        ((ListView) category.findViewById(0x7f0b0017)).performItemClick(null, 6, 6);
        PasswordActivity verify = started();
        assertEquals(verify.getString(R.string.verify_title), text(verify, R.id.pwd_title));
        // Until the right password comes back, the category stays on its previous layout;
        // afterwards it shows the list layout for category 6.
        assertEquals(0x7f030007, category.currentLayout);
        type(verify, "1234");
        shadowOf(category).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);
        assertEquals(0x7f03000a, category.currentLayout);
        assertEquals(6, category.categoryType);
    }

    @Test
    public void aDigitTakenBackWhileConfirmingKeepsTheFirstEntry() throws Exception {
        Menu menu = new MenuBuilder(category);
        manager.onPrepareOptionsMenu(menu);
        manager.onOptionsItemSelected(menu.findItem(0x7f0b0091));
        PasswordActivity set = started();
        type(set, "1234");
        // A 5 starts the confirmation and the key tagged -1 takes it back, so the first entry 1234
        // still stands and 1234 confirms it.
        type(set, "5");
        set.findViewById(R.id.keyboard_view).findViewWithTag(-1).performClick();
        type(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals("1234", DataManager.getInstance().getPasswordManager().getPassword());
    }
}
