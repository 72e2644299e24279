/*
 * A storage scan must record the volume's folders and files in the file store. The test clears the
 * locator singleton, makes three-byte files and runs the scan, waiting on its finish callback. The
 * Download folder and report.pdf must be stored with their types, the parent link and the size. A
 * dot file and a file under tencent/QQfile_recv must be left out. A second scan after report.pdf
 * is deleted must remove its row.
 */
package com.tencent.mtt.browser.file.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileLocatorTest {

    /**
     * Each file holds three bytes, which the stored size of 3 checks.
     */
    private static File touch(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        return file;
    }

    /**
     * Starts a scan of the volume by a CleanRuleManager for root and blocks until the finish
     * callback, failing after 20 seconds.
     */
    private static void scan(File root) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        FileLocator.getInstance().scan(new CleanRuleManager(root), new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    /** The scan records the volume's folders and files by the rules and drops the files gone since. */
    @Test
    public void scansTheSdcardIntoTheFileStore() throws Exception {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        // the locator reads the volumes once per process; an earlier test's sandbox may have made it
        Field instance = FileLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        File root = Environment.getExternalStorageDirectory();
        File download = new File(root, "Download");
        File report = touch(download, "report.pdf");
        // A dot-named file, which the scan must not record.
        File hidden = touch(download, ".secret.pdf");
        // The scan rules must leave out this file under tencent/QQfile_recv.
        File received = touch(new File(root, "tencent/QQfile_recv"), "sent.pdf");

        scan(root);
        FileStoreDBHelper db = FileStoreDBHelper.getInstance();
        FileItem folder = db.getFileByPath(download.getAbsolutePath());
        FileItem item = db.getFileByPath(report.getAbsolutePath());
        assertEquals(Byte.valueOf((byte) 9), folder.fileType);
        assertEquals(Byte.valueOf((byte) 5), item.fileType);
        // The file's parentId is the fileId of the folder row, linking file to folder.
        assertEquals(folder.fileId, item.parentId);
        assertEquals(Long.valueOf(3), item.size);
        assertNull(db.getFileByPath(hidden.getAbsolutePath()));
        assertNull(db.getFileByPath(received.getAbsolutePath()));
        // The locator maps a file's path back to the volume root it lies under.
        assertEquals(root, FileLocator.getInstance().getSdcardDir(report.getAbsolutePath()));

        report.delete();
        // The second scan must notice the deleted file and drop its row.
        scan(root);
        assertNull(db.getFileByPath(report.getAbsolutePath()));
    }
}
