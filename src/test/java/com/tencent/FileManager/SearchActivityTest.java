package com.tencent.FileManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.LegacyRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(LegacyRunner.class)
public class SearchActivityTest {

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write("x".getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void searchFindsFilesTheStorageScanFiled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "work/report.doc"));
        write(new File(root, "work/Report-old.txt"));
        write(new File(root, ".hidden/report.doc"));
        write(new File(root, "setup.apk"));

        Application app = RuntimeEnvironment.getApplication();
        DataManager.getInstance().init(app);
        DataManager.getInstance().loadCategories(app);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_input)).setText("report");
        activity.searchThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.result_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(new File(root, "work/report.doc").getAbsolutePath(),
                ((DataManager$SearchResultSet) list.getAdapter().getItem(0)).filePath);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        ((EditText) activity.findViewById(R.id.search_input)).setText("nothing-like-this");
        activity.searchThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((TextView) activity.findViewById(R.id.empty_view)).getVisibility());
    }
}
