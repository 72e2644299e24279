/*
 * The junk clean service is registered and bound through Robolectric, and then driven through the
 * IJunkCleanService obtained from QBContext. A fixture under a Notes folder mixes files that must
 * be found with files that must be kept, and puts a further file under tencent/QQfile_recv. The
 * scan result must list only the Notes folder with three items totalling 30 bytes. The service's
 * delete task must then remove those items and leave the rest. The listener records every size
 * report, and the last one reaching 0 marks the end of the clean.
 */
package com.tencent.mtt.browser.file.fileclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.IJunkCleanService;
import com.tencent.mtt.base.account.facade.IJunkScanListener;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkCleanItem;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkFolder;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanProxyTest {

    /**
     * Writes size zero bytes, so each file's length is exactly the given size.
     */
    private static File touch(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /** The registered junk service scans the sd card by the clean rules; the clean deletes what was found. */
    @Test
    public void scansJunkAndCleansIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initAppContext(app);
        // The service instance is created by Robolectric and its binder is registered for
        // bindService, so a bind to JunkCleanService gets this instance's binder.
        JunkCleanService service = Robolectric.setupService(JunkCleanService.class);
        Intent intent = new Intent(app, JunkCleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JunkCleanService.class),
                service.onBind(intent));

        File root = Environment.getExternalStorageDirectory();
        // The storage is marked mounted so the scan does not skip the sd card.
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        // Fixture: app.log (10 bytes), the tempdata folder holding 20 bytes, and the empty folder
        // old must be found. keep.txt, log.pdf and .nomedia must stay.
        File notes = new File(root, "Notes");
        File log = touch(notes, "app.log", 10);
        File temp = touch(new File(notes, "tempdata"), "a.bin", 20);
        File empty = new File(notes, "old");
        empty.mkdirs();
        File kept = touch(notes, "keep.txt", 5);
        File keptDoc = touch(notes, "log.pdf", 5);
        File hidden = touch(notes, ".nomedia", 0);
        // This file lies outside Notes and must not appear in the result, which the test checks by
        // expecting one folder only.
        touch(new File(root, "tencent/QQfile_recv"), "temp.bin", 7);

        final CountDownLatch done = new CountDownLatch(1);
        final List<Object> results = new ArrayList<Object>();
        final List<Long> sizes = new ArrayList<Long>();
        IJunkScanListener listener = new IJunkScanListener() {
            public void onScanStarted() {}
            public void onScanProgress(int progress) {}
            public void onItemProgress(Object folder, int progress) {}
            public void onFolderFound(Object folder) {}
            public void onJunkSizeChanged(long size) {
                sizes.add(size);
            }
            public void onScanResult(Object result) {
                results.add(result);
                done.countDown();
            }
        };
        IJunkCleanService junk = QBContext.getInstance().getService(IJunkCleanService.class);
        junk.scan(false, listener);
        // Runs the main looper so work the scan posts there can proceed before waiting on the
        // latch.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(20, TimeUnit.SECONDS));

        // The result arrives as an Object, and the scan delivers it as a list of JunkFolder.
        List<JunkFolder> folders = (List<JunkFolder>) results.get(0);
        assertEquals(1, folders.size());
        assertEquals(notes.getAbsolutePath(), folders.get(0).path);
        Set<String> paths = new HashSet<String>();
        for (JunkCleanItem item : folders.get(0).items) {
            paths.add(item.path);
        }
        Set<String> expected = new HashSet<String>();
        expected.add(log.getAbsolutePath());
        // The tempdata folder itself is the item, not the a.bin file inside it.
        expected.add(temp.getParent());
        expected.add(empty.getAbsolutePath());
        assertEquals(expected, paths);
        // 10 bytes of app.log plus 20 bytes in tempdata, with the empty folder adding 0, gives 30.
        assertEquals(30, junk.getJunkSize());
        assertEquals("30 B", junk.getJunkSizeText());
        // 30 bytes of junk is not enough for needClean to be true.
        assertFalse(junk.needClean());

        // The delete task is started on the service directly with the items the scan found.
        service.startDeleteTask(folders.get(0).items);
        // Polls up to 200 rounds of 50 ms, with the main looper run each round, until the last
        // reported size is 0. This relies on the scan having reported at least one size, because
        // the list is read at its last index.
        for (int i = 0; i < 200 && sizes.get(sizes.size() - 1) != 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(log.exists());
        assertFalse(temp.getParentFile().exists());
        assertFalse(empty.exists());
        // Only the three found items are removed; the kept files, the pdf and the dot file remain.
        assertTrue(kept.exists() && keptDoc.exists() && hidden.exists());
        assertEquals(Long.valueOf(0), sizes.get(sizes.size() - 1));
    }
}
