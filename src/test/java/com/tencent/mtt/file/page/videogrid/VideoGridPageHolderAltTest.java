/*
 * Builds VideoGridPageHolderAlt directly with a PageContext whose navigator records the params it
 * is asked to open instead of navigating, so a click can be checked without starting activities.
 * The folder holds a sub folder, an mp4 and a txt. The page is loaded with the folder's FSFileInfo
 * under folder_file_info and a title, attached to a bare activity, and the main looper is idled
 * once. Rows are read through the adapter, so every row counts, including rows that were never
 * laid out.
 */
package com.tencent.mtt.file.page.videogrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The video folder page: it lists the sub folders and the videos of its folder, leaves other
 * files out, and a click on a sub folder opens that folder's video pick page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGridPageHolderAltTest {

    @Test
    public void listsFoldersAndVideosAndOpensAFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity's cache dir gives a folder that needs no external storage setup.
        File folder = new File(activity.getCacheDir(), "movies");
        new File(folder, "trip").mkdirs();
        // Empty files are enough, because the assertions only look at which names are listed.
        new FileOutputStream(new File(folder, "clip.mp4")).close();
        new FileOutputStream(new File(folder, "notes.txt")).close();
        final List<FunctionWindowParams> opened = new ArrayList<>();
        PageContext pageContext = new PageContext(activity, new PageNavigator() {
            @Override
            public void open(FunctionWindowParams params) {
                opened.add(params);
            }

            @Override
            public void back() {
            }
        });
        FSFileInfo folderInfo = new FSFileInfo();
        folderInfo.filePath = folder.getAbsolutePath();
        folderInfo.fileName = folder.getName();
        Bundle extras = new Bundle();
        extras.putParcelable("folder_file_info", folderInfo);
        extras.putString("title", "Movies");

        VideoGridPageHolderAlt page = new VideoGridPageHolderAlt(pageContext);
        page.loadUrl("qb://filesdk/pick/video/grid", extras);
        activity.setContentView(page.getContentView());
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = findList(page.getContentView());
        Set<String> rows = new HashSet<>();
        // Stays -1 if no row reads trip; in that case the set assertion below fails first.
        int trip = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built by the adapter and cast to TextView, so a row of any other
            // view type fails here with a ClassCastException.
            String text = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
            rows.add(text);
            if (text.equals("trip")) {
                trip = i;
            }
        }
        // A set ignores order: the txt must be absent, and exactly these two names must be
        // present.
        assertEquals(Set.of("trip", "clip.mp4"), rows);

        // The trip index is passed as both the position and the id of the clicked row.
        list.performItemClick(list.getAdapter().getView(trip, null, list), trip, trip);
        assertEquals(1, opened.size());
        // The opened params carry the sub folder under the same folder_file_info key the page
        // itself was loaded with.
        FSFileInfo target = opened.get(0).extras.getParcelable("folder_file_info");
        assertEquals(new File(folder, "trip").getAbsolutePath(), target.filePath);
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
