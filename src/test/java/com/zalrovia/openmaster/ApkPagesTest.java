/*
 * Walks from the main screen to an apk. A 3000-byte file is put in apps/ on external storage. The
 * sixth cell of the category grid opens a file list, the list's only entry opens the apk viewer,
 * and the viewer's Install button starts a view intent for the file. Each started activity is read
 * from the shadow's next started intent and built by hand, since Robolectric only records the
 * start.
 */
package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.tencent.common.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ApkPagesTest {

    /**
     * Polls cond up to 500 times, running the main looper each time and sleeping 10 ms in between.
     * Work done on other threads and posted back has about 5 s to land before the timeout error.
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

    @Test
    public void apkInTheApkListOpensItsViewerWhichHandsItToTheInstaller() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "apps/game.apk");
        apk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[3000]);
        out.close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.category_grid);
        // Clicks position 5, id 5, the sixth cell; performItemClick accepts a null view.
        grid.performItemClick(null, 5, 5);
        FunctionActivity list = Robolectric.buildActivity(FunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView files = list.findViewById(R.id.file_list_view);
        // The list fills asynchronously, and it must end up holding the single apk.
        waitFor(() -> files.getCount() == 1);
        files.performItemClick(null, 0, 0);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FunctionActivity.WINDOW_APK_VIEWER, next.getIntExtra("windowId", 0));
        FunctionActivity viewer = Robolectric.buildActivity(FunctionActivity.class, next).setup().get();
        final View decor = viewer.getWindow().getDecorView();
        // The viewer counts as ready once it shows the size StringUtils formats for 3000 bytes.
        waitFor(() -> StartTest.findText(decor, StringUtils.getSizeString(3000)) != null);

        ((View) StartTest.findText(decor, "Install")).performClick();
        Intent install = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data path of the intent is the apk's absolute path, so the installer gets the very
        // file written above.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }
}
