/*
 * Tests FileChooserManager through its singleton, using one recording callback per test. Each test
 * either starts a pick from an activity and feeds back a result, or hands a result to the manager
 * directly. It then checks the recorded path and how many times the callback answered. Tests that
 * start a pick set up the main activity first and idle the main looper before checking.
 */
package com.tencent.mtt.browser.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.tencent.common.chooser.FileChooser;
import com.tencent.common.data.FilePageParam;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A pick of a web page: the media picker opens the storage's pictures for an image pick and the one
 * tapped answers it; the chooser lists the ways the asked types allow, and the file that the
 * chosen activity returns reaches the pick's callback once; without storage the pending pick ends
 * empty and an error shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserManagerTest {

    /**
     * Last path the callback received, or null when it answered with nothing. It is a one-slot
     * array so the anonymous callback can write to it.
     */
    private final String[] chosen = new String[1];
    /**
     * Counts callback calls, so a pick answered twice would show as 2.
     */
    private int answers = 0;

    private final FileChooser.Callback callback = new FileChooser.Callback() {
        @Override
        public void onFileChosen(String filePath) {
            chosen[0] = filePath;
            answers++;
        }

        @Override
        public void onFilesChosen(String[] filePaths) {
            // Only the first of several paths is kept, and a null array records null.
            chosen[0] = filePaths == null ? null : filePaths[0];
            answers++;
        }
    };

    @Test
    public void photoChosenInTheGalleryAnswersThePick() {
        // Storage must report mounted; the unmounted case ends the pick empty, as the last-but-one
        // test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(MainActivity.class).setup();
        // This function activity is the one whose shadow records the picker intent, so the started
        // activity is read from it.
        Activity page = Robolectric.buildActivity(MttFunctionActivity.class).setup().get();

        FileChooserManager.getInstance().openFileChooser(callback, true, "image/*");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The test expects three entries for an image type. Item 1 is the one that opens the media
        // store's image picker.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        String path = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg").getAbsolutePath();
        // The result goes back to the activity that started the pick and carries a file URI whose
        // path the callback must receive.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        // Idling lets the result reach the callback before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(path, chosen[0]);
        assertEquals(1, answers);
        // After answering, the manager holds no callback, so a later result has nothing to answer.
        assertFalse(FileChooserManager.getInstance().hasPendingCallback());
    }

    @Test
    public void mediaPickerAnswersWithThePictureTapped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Sixteen bytes at the storage root give the file list a real picture to show.
        File photo = new File(Environment.getExternalStorageDirectory(), "beach.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[16]);
        out.close();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last argument, 3, reaches the page extras as selected_Files.
        FileChooserManager.getInstance().startFilePicker(callback, true, "image/png;image/jpeg", 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker opens the file function window through the main activity, with an intent
        // carrying its pages.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("function/file", page.getStringExtra(MttFunctionActivity.KEY_URL));
        ArrayList<FilePageParam> pages = page.getExtras().getParcelableArrayList(FilePageBundleFactory.KEY_PAGES);
        // The filter and child filter are fixed values the test expects for this png and jpeg
        // pick.
        assertEquals(52, pages.get(0).filterType);
        assertEquals(34, pages.get(0).extras.getByte("child_filterType"));
        assertEquals(3, pages.get(0).extras.getInt("selected_Files"));

        // The window is built from the very intent the picker started, so it gets the same pages.
        MttFunctionActivity window = Robolectric.buildActivity(MttFunctionActivity.class, page).setup().get();
        ListView list = FileManagerActivityTest.findList(window.getWindow().getDecorView());
        int position = -1;
        // The list fills over time, so the loop sleeps 10 ms and idles the looper for up to 500
        // rounds, about 5 seconds. It stops once an adapter item equals the photo's File.
        for (int i = 0; i < 500 && position < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                if (photo.equals(list.getAdapter().getItem(p))) {
                    position = p;
                }
            }
        }
        // Tapping the item answers the pick at once, with no idle needed, and finishes the window.
        list.performItemClick(null, position, 0);
        assertEquals(photo.getAbsolutePath(), chosen[0]);
        assertEquals(1, answers);
        assertTrue(window.isFinishing());
    }

    @Test
    public void withoutStorageThePickEndsEmpty() {
        // With storage unmounted the pick cannot open any picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The callback is registered through setCallback as well as passed to startFilePicker.
        FileChooserManager.getInstance().setCallback(callback);
        FileChooserManager.getInstance().startFilePicker(callback, true, "image/*", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback is called exactly once, with a null path. The error dialog is left showing
        // and is dismissed at the end so it does not carry into other tests.
        assertEquals(1, answers);
        assertNull(chosen[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void cameraResultWithAUriAnswersThePick() {
        String path = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg").getAbsolutePath();
        FileChooserManager.getInstance().setCallback(callback);
        // No activity is involved: the result goes straight to the manager with request code 104
        // and a file URI. The callback set above receives that URI's path.
        FileChooserManager.getInstance().onActivityResult(null, 104, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals(path, chosen[0]);
        assertEquals(1, answers);
    }
}
