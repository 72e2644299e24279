package com.tencent.mtt.favnew.inhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.user.FavNewBeanDao;
import com.tencent.mtt.browser.db.user.FavNewBean;
import com.tencent.mtt.favnew.inhost.items.FavItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavPageTest {

    /**
     * Rows inserted through store(), deleted after each test so they do not carry into the shared
     * database.
     */
    private final java.util.List<FavNewBean> stored = new java.util.ArrayList<FavNewBean>();

    /** The favourites database outlives the test. */
    @After
    public void forget() {
        BrowserDbHelper.getDao(FavNewBeanDao.class).deleteInTx(stored);
    }

    private void store(String id, String url, String title, long time, int type) {
        FavNewBean bean = new FavNewBean();
        bean.favId = id;
        bean.url = url;
        bean.title = title;
        bean.favTime = time;
        bean.type = type;
        BrowserDbHelper.getDao(FavNewBeanDao.class).insert(bean);
        stored.add(bean);
    }

    private static MttFunctionActivity open(String url) {
        Intent intent = new Intent().putExtra(MttFunctionActivity.KEY_URL, url);
        // The controller is used only to run setup and return the activity.
        ActivityController<MttFunctionActivity> controller = Robolectric.buildActivity(MttFunctionActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * qb://favnew opens, through the module table's page extension, the favourites that FavImpl
     * keeps, newest first; a click on one opens its page.
     */
    @Test
    public void favouritesPageListsStoredFavouritesAndOpensOne() {
        // Times 1000 and 2000: the 2000 row, "New article", is expected first because the list is
        // newest first.
        store("1", "http://old.example/", "Old page", 1000L, 0);
        store("2", "http://new.example/", "New article", 2000L, 1);
        MttFunctionActivity page = open("qb://favnew");
        assertTrue(!page.isFinishing());
        RecyclerView list = findList(page.getWindow().getDecorView());
        // RecyclerView creates row views during layout, so without this measure and layout
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        FavItemView item = findItem(first);
        // The title is read as the first child of the item's first child, so a change to the item
        // layout breaks this path.
        assertEquals("New article", ((TextView) ((android.view.ViewGroup) item.getChildAt(0)).getChildAt(0)).getText().toString());

        // The click goes to the row's root view; after idling, the opened page is read as the data
        // string of the started intent.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("http://new.example/", started.getDataString());
    }

    /**
     * In edit mode a click checks the favourite instead of opening it, and leaving edit mode
     * clears the checks.
     */
    @Test
    public void inEditModeAClickChecksInsteadOfOpening() {
        store("1", "http://one.example/", "One", 1000L, 0);
        MttFunctionActivity page = open("qb://favnew");
        FavRecyclerView list = (FavRecyclerView) findList(page.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        FavAdapter adapter = (FavAdapter) list.getAdapter();

        // enterEditMode returns true when it switches the list into edit mode.
        assertTrue(list.enterEditMode());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only row index 0 is checked and no activity was started, so the click was used to check
        // the row rather than open it.
        assertEquals(java.util.List.of(0), adapter.getCurrentCheckedItemIndexs());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        assertTrue(list.exitEditMode());
        // Leaving edit mode empties the checked index list.
        assertTrue(adapter.getCurrentCheckedItemIndexs().isEmpty());
    }

    /**
     * Depth-first search that returns the first FavRecyclerView found, or null if there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof FavRecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at the view itself and its direct children, not deeper. The view must be a
     * FavItemView or a ViewGroup, or the cast throws.
     */
    private static FavItemView findItem(View view) {
        if (view instanceof FavItemView) {
            return (FavItemView) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof FavItemView) {
                return (FavItemView) group.getChildAt(i);
            }
        }
        return null;
    }
}
