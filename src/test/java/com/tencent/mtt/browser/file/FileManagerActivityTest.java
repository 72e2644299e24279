/*
 * Runs FileManagerActivity as the target of another app's image request. It forwards the request
 * to the file function window with startActivityForResult. The test builds that window from the
 * forwarded intent, taps the only picture listed, and hands the window's result back to the
 * picker, which must finish with the picture's file URI. findList, a depth-first search for the
 * first ListView in a view tree, is shared with FileChooserManagerTest.
 */
package com.tencent.mtt.browser.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    /**
     * Creates missing parent folders and writes 16 zero bytes, so the file exists with content. It
     * returns the same file for chaining.
     */
    private static File write(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[16]);
        }
        return f;
    }

    /**
     * Another app asks for an image: the file window opens on the pictures of the card, and the
     * picture tapped there goes back to that app as the result.
     */
    @Test
    public void imagePickListsThePicturesAndAnswersWithTheOneTapped() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        File photo = write(new File(sd, "DCIM/Camera/a.jpg"));
        // A text file beside the picture checks that the image filter leaves it out of the list.
        write(new File(sd, "Documents/b.txt"));

        Intent request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, request).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("function/file", started.intent.getStringExtra(MttFunctionActivity.KEY_URL));
        // The picker asked the window with request code 1.
        assertEquals(1, started.requestCode);

        MttFunctionActivity window = Robolectric.buildActivity(MttFunctionActivity.class, started.intent).setup().get();
        ListView list = findList(window.getWindow().getDecorView());
        // Waits up to 10 seconds of wall time for the list to fill, idling the main looper each
        // round so posted updates run.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one entry: the picture, not the text file.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(window.isFinishing());

        // The test chains the two activities itself, so the window's result code and intent are
        // passed to the picker by hand.
        shadowOf(picker).receiveResult(started.intent, shadowOf(window).getResultCode(), shadowOf(window).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The answer is the tapped picture as a file URI.
        assertEquals(Uri.fromFile(photo), shadowOf(picker).getResultIntent().getData());
        // The answer keeps the requested MIME type.
        assertEquals("image/*", shadowOf(picker).getResultIntent().getType());
    }

    /**
     * Returns null when the tree holds no ListView. Children are searched in order, so the first
     * list found wins.
     */
    static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
