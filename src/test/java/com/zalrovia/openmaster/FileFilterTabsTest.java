package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.list.filter.FilterTabHost;
import com.tencent.common.data.FSFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FileFilterTabsTest {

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

    private static void write(File f) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[10]);
        out.close();
    }

    /** The list of the pager page that shows just the named file, or null. */
    private static ListView listOf(ViewGroup pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof ListView) {
                ListView list = (ListView) child;
                if (list.getCount() == 1 && list.getItemAtPosition(0) instanceof FSFileInfo
                        && name.equals(((FSFileInfo) list.getItemAtPosition(0)).fileName)) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The Documents window, opened from the main screen's category. */
    private static FunctionActivity openDocuments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.category_grid);
        grid.performItemClick(null, 3, 3);
        return Robolectric.buildActivity(FunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void documentsGetATabPerKindFoundAndATabListsItsKindOnly() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "docs/report.docx"));
        write(new File(root, "docs/paper.pdf"));

        FunctionActivity page = openDocuments();
        ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        final FilterTabHost tabs = (FilterTabHost) content.getChildAt(1);
        final View decor = page.getWindow().getDecorView();
        waitFor(() -> StartTest.findText(decor, "pdf") != null && StartTest.findText(decor, "xls") == null);

        StartTest.findText(decor, "doc").performClick();
        waitFor(() -> tabs.getCurrentPageIndex() == 1 && listOf(tabs.getPager(), "report.docx") != null);

        ListView docs = listOf(tabs.getPager(), "report.docx");
        docs.performItemClick(null, 0, 0);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(new File(root, "docs/report.docx").getAbsolutePath(), open.getData().getPath());
    }

    /** With no documents the tabs are off, and the normal page mode leaves them off. */
    @Test
    public void tabsTurnedOffStayOffInTheNormalMode() throws Exception {
        FunctionActivity page = openDocuments();
        ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        final FilterTabHost tabs = (FilterTabHost) content.getChildAt(1);
        final View decor = page.getWindow().getDecorView();
        waitFor(() -> StartTest.findText(decor, "No files") != null);
        assertFalse(tabs.getTabContainer().isShown());

        tabs.setPageMode((byte) 0);
        assertFalse(tabs.getTabContainer().isShown());
    }
}
