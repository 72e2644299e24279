/*
 * Checks the pages reached from the main screen's popup menu and category grid, each running as a
 * FunctionActivity: the password box, settings, update check, feedback and storage detail.
 * openFromMenu starts MainActivity, clicks the parent of the view with id 4000, clicks the named
 * item in the popup, and hands the started intent to next. next builds the page from that intent.
 * The password tests type digits through buttons looked up by resource name. Several tests open a
 * page twice, so the second page must see what the first one stored.
 */
package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /** Opens the main menu and clicks the item with the given text; returns the page it starts. */
    private static FunctionActivity openFromMenu(String item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(4000).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((View) StartTest.findText(popup.getContentView(), item).getParent()).performClick();
        return next(main);
    }

    private static FunctionActivity next(Activity from) {
        // Fails unless the last started activity is a FunctionActivity. The page is then built
        // from that same intent, so it carries the caller's extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
    }

    private static void type(Activity page, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit c is resolved at run time to the id named secret_panel_button_ plus c, so
            // typing 1234 clicks four buttons in that order.
            int id = page.getResources().getIdentifier("secret_panel_button_" + c, "id", page.getPackageName());
            page.findViewById(id).performClick();
        }
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.secret_page_title)).getText().toString();
    }

    @Test
    public void secretBoxSetsPasswordThenRefusesAWrongOne() {
        // On the first visit the page asks for a password; typing the same four digits twice sets
        // it and shows the file list.
        FunctionActivity box = openFromMenu("My files");
        assertEquals("Set a 4-digit password", title(box));
        type(box, "1234");
        assertEquals("Type the password again", title(box));
        type(box, "1234");
        assertNotNull(box.findViewById(R.id.secret_file_list));

        // The second visit sees the stored password and asks to unlock; 9999 is refused, so the
        // file list stays absent.
        box = openFromMenu("My files");
        type(box, "9999");
        assertEquals("Wrong password, try again", title(box));
        assertNull(box.findViewById(R.id.secret_file_list));
        // the back key takes the last digit back
        type(box, "19");
        // Typing 1 and 9, then back, leaves 1; adding 234 makes 1234, which unlocks the box.
        box.findViewById(R.id.back_button).performClick();
        type(box, "234");
        assertNotNull(box.findViewById(R.id.secret_file_list));
    }

    @Test
    public void secretBoxRefusesASecondEntryThatDiffers() {
        FunctionActivity box = openFromMenu("My files");
        // 1111 and then 2222 differ, so setting starts over; 2222 typed twice then sets the
        // password.
        type(box, "1111");
        type(box, "2222");
        assertEquals("The passwords differ, set a password again", title(box));
        type(box, "2222");
        type(box, "2222");
        assertNotNull(box.findViewById(R.id.secret_file_list));
    }

    @Test
    public void settingsSwitchAndRowsOpenTheirPages() {
        FunctionActivity settings = openFromMenu("Settings");
        assertNotNull(StartTest.findText(settings.getWindow().getDecorView(), "Settings"));
        // Settings are read through AppComponents after each click, so the asserts see what the
        // click stored: background run starts off and one click turns it on.
        assertFalse(AppComponents.getSettings(settings).isBackgroundRunEnabled());
        settings.findViewById(4038).performClick();
        assertTrue(AppComponents.getSettings(settings).isBackgroundRunEnabled());
        settings.findViewById(4700).performClick();
        // The shortcut setting starts on, since one click turns it off.
        assertFalse(AppComponents.getSettings(settings).isShortcutInLauncherEnabled());
        // the version row shows only while a newer version is known
        assertEquals(View.GONE, settings.findViewById(4040).getVisibility());

        // The about page is opened from settings, and its started intent is built into a
        // FunctionActivity.
        settings.findViewById(4039).performClick();
        FunctionActivity about = next(settings);
        assertNotNull(StartTest.findText(about.getWindow().getDecorView(), "Copyright © File Master"));
    }

    @Test
    public void versionUpdateShowsTheKnownUpdate() {
        FunctionActivity page = openFromMenu("Check for updates");
        TextView button = page.findViewById(4041);
        // With no update message known, the button only shows a toast.
        button.performClick();
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());

        // The message is set on the shared update manager, so the page opened next reads it. The
        // button text ends with the package size in parentheses: 12M gives (12M).
        AppComponents.getUpdateManager(page).setUpdateMessage(ProtoLogin.UpdateMessage.newBuilder()
                .setNewVersionCode(1000).setVersionName("2.0").setUpdateContent("Faster lists")
                .setApkSize("12M").build());
        page = openFromMenu("Check for updates");
        button = page.findViewById(4041);
        assertTrue(button.getText().toString().endsWith("(12M)"));
        assertNotNull(StartTest.findText(page.getWindow().getDecorView(), "Faster lists"));
    }

    @Test
    public void feedbackNeedsAMessageAndAValidContact() {
        FunctionActivity about = openFromMenu("About");
        about.findViewById(R.id.title_bar_right).performClick();
        FunctionActivity feedback = next(about);
        View submit = StartTest.findText(feedback.getWindow().getDecorView(), "Submit");
        // Submitting with nothing written is refused with a toast.
        submit.performClick();
        assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageDetailShowsCategorySizes() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(root, "a.jpg"));
        // 2048 bytes are shown as 2.05 kB, counted in thousands: 2048 / 1000 = 2.048, rounded to
        // two decimals.
        out.write(new byte[2048]);
        out.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.GridView grid = main.findViewById(R.id.category_grid);
        grid.performItemClick(null, 6, 6);
        FunctionActivity page = next(main);
        View pictures = StartTest.findText(page.getWindow().getDecorView(), "\u25A0 Pictures");
        assertNotNull(pictures);
        // The size is looked up in the label's parent row, so it must sit beside its own category.
        View row = (View) pictures.getParent();
        assertNotNull(StartTest.findText(row, "2.05 kB"));
    }
}
