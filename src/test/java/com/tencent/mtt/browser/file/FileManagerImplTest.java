/*
 * Moves files into the crypt box through the IFileManager service and records each result code
 * through a callback that ignores progress and cancel. Two files with the same name are created
 * one after another in the cache folder and moved, and then a missing file is moved. The test
 * checks the codes in call order and the names the box gave.
 */
package com.tencent.mtt.browser.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileManagerImplTest {

    /** A file moved to the crypt box lands in the secret box's folder under a free name. */
    @Test
    public void movesFilesIntoTheSecretBox() throws Exception {
        IFileManager fileManager = QBContext.getInstance().getService(IFileManager.class);
        // The box's folder is secret_box under the app's files folder, read directly here.
        File box = new File(ContextHolder.getAppContext().getFilesDir(), "secret_box");
        final List<Integer> results = new ArrayList<>();
        IFileManager.ResultCallback callback = new IFileManager.ResultCallback() {
            public void onResult(int resultCode) {
                results.add(resultCode);
            }

            public void onProgress(int resultCode) {
            }

            public void onCancel(int resultCode) {
            }
        };
        File dir = ContextHolder.getAppContext().getCacheDir();
        File first = new File(dir, "a.jpg");
        // Opening and closing the stream creates an empty file.
        new FileOutputStream(first).close();
        fileManager.moveToCryptBox(first.getAbsolutePath(), callback);
        // The same path is created again after the first move took the file away, so both moves
        // carry the name a.jpg.
        File second = new File(dir, "a.jpg");
        new FileOutputStream(second).close();
        fileManager.moveToCryptBox(second.getAbsolutePath(), callback);
        // A path with no file behind it.
        fileManager.moveToCryptBox(new File(dir, "none.jpg").getAbsolutePath(), callback);

        // Codes arrive before each call returns, one per call: 0 for each real move, 1 for the
        // missing file.
        assertEquals(List.of(0, 0, 1), results);
        // The source is gone after the move.
        assertFalse(first.exists());
        assertTrue(new File(box, "a.jpg").isFile());
        // The second a.jpg finds the name taken and gets (1) inserted before the extension.
        assertTrue(new File(box, "a(1).jpg").isFile());
    }
}
