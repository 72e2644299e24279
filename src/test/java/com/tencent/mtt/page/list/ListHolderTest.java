/*
 * Drives a file list holder built by ListFactory over an OtherFilesAdapter whose query returns a
 * fixed list of files, so no storage is read. The first test reaches the list view inside the
 * holder's frame and fires the long-click listener and item clicks directly. It then checks edit
 * mode, the adapter's selected count and which clicks reached the item listener. The second test
 * calls the adapter's load and toggle methods directly and watches its selection listener.
 */
package com.tencent.mtt.page.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.page.weChatPage.list.OtherFilesAdapter;
import com.tencent.mtt.file.pagecommon.data.FileQuery;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.ItemClickListener;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.pageframe.list.PageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A long press on a row of a file list enters edit mode and selects the row; clicks then select
 * rows instead of opening them, until leaving edit mode clears the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class ListHolderTest {

    @Test
    public void longPressSelectsUntilEditModeIsLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<FSFileInfo> files = new ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            FSFileInfo file = new FSFileInfo();
            file.fileName = name;
            file.filePath = "/sdcard/" + name;
            files.add(file);
        }
        OtherFilesAdapter source = new OtherFilesAdapter(new PageContext(activity, null), new FileQuery() {
            @Override
            public ArrayList<FSFileInfo> query() {
                return files;
            }
        });
        // A default PageConfig is enough, and only the list holder is used from what the factory
        // returns.
        ListHolder holder = ListFactory.create(activity, new PageConfig()).listHolder;
        final ArrayList<PageItem> clicked = new ArrayList<>();
        holder.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(PageItem item) {
                clicked.add(item);
            }
        });
        holder.setDataSource(source);
        activity.setContentView(holder.getView());
        // Idling lets the adapter's load finish and the list create its row views; the clicks
        // below need children 0 and 1 to exist.
        shadowOf(Looper.getMainLooper()).idle();
        // The holder's view is a FrameLayout whose first child is the list.
        AbsListView list = (AbsListView) ((FrameLayout) holder.getView()).getChildAt(0);

        // The long-click listener is called directly rather than through a touch; this enters edit
        // mode and selects row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // In edit mode this click selects row 1 instead of reaching the item listener, which gives
        // two selected rows and no recorded clicks.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(holder.isEditMode());
        assertEquals(2, source.getSelectedCount());
        assertTrue(clicked.isEmpty());

        // Leaving edit mode clears both selections, so the same click on row 1 now reaches the
        // listener once.
        holder.exitEditMode();
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(holder.isEditMode());
        assertEquals(0, source.getSelectedCount());
        assertEquals(1, clicked.size());
    }

    /** A new load clears the selection and says so, so the bar no longer counts the old rows. */
    @Test
    public void aReloadTellsThatTheSelectionIsGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<FSFileInfo> files = new ArrayList<>();
        FSFileInfo file = new FSFileInfo();
        file.fileName = "a.txt";
        file.filePath = "/sdcard/a.txt";
        files.add(file);
        OtherFilesAdapter source = new OtherFilesAdapter(new PageContext(activity, null), new FileQuery() {
            @Override
            public ArrayList<FSFileInfo> query() {
                return files;
            }
        });
        // The value starts at -1 so that a call reporting 0 can be told apart from no call at all.
        final int[] selected = {-1};
        source.setSelectionListener(new OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(ArrayList<PageItem> pageData, int pageSize, boolean hasMore) {
                // The listener's pageSize argument carries the selected count, which is what the
                // assertions read.
                selected[0] = pageSize;
            }
        });
        // The item must be loaded before it can be fetched by position and toggled.
        source.onLoad();
        source.toggleSelected(source.getItem(0));
        assertEquals(1, selected[0]);
        // A second load of the same file still resets the count to 0 and notifies the listener.
        source.onLoad();
        assertEquals(0, selected[0]);
    }
}
