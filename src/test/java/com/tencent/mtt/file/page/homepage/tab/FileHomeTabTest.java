/*
 * Opens the file tab through its url and inspects the HomeCardList it builds under several card
 * settings and permission states. Each test gets a fresh main activity and a reset HomeTabSelector
 * singleton. tearDown turns both optional cards back on, drops the stored story ids, and resets
 * the story plugin, its manifest entry and the album database helpers, so the next test starts
 * from empty state. open records a url load on an activity and builds the started
 * MttFunctionActivity, and find locates views by type, depth first.
 */
package com.tencent.mtt.file.page.homepage.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.FileUtils;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumBean;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumDBHelper;
import com.tencent.ipai.browser.db.storyalbum.StoryDaoManager;
import com.tencent.ipai.story.StoryBusinessForPlugin;
import com.tencent.ipai.story.homepage.AlbumItemView;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.homepage.HomeCardList;
import com.tencent.mtt.file.page.homepage.cards.permission.PermissionView;
import com.tencent.mtt.file.page.homepage.cards.recentdocs.RecentDocsView;
import com.tencent.mtt.file.page.homepage.selection.HomeTabSelector;
import com.tencent.mtt.file.page.setting.SettingStore;
import com.tencent.mtt.file.widget.ToggleItem;
import com.tencent.mtt.setting.SettingManager2;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.StartTest;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import qb.file.R;

/**
 * The file tab of the home, opened by its url: it lists the cards that the selection holds, and
 * lists them again when the card settings change the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class FileHomeTabTest {

    /**
     * Built fresh in setUp; every test starts its pages from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Reset before the activity is built, so nothing built in this test can see a selection
        // from an earlier test.
        forgetSelection();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The selection lives as long as the process and the card setting is stored. */
    @After
    public void tearDown() throws Exception {
        // Both optional cards are turned back on, since tests switch them off and the setting is
        // stored.
        SettingStore.getInstance().setCardWx(true);
        SettingStore.getInstance().setCardStory(true);
        SettingManager2.getInstance().remove("story_exposured_ids");
        forgetSelection();
        forget(StoryBusinessForPlugin.class, "instance");
        // AppManifest keeps created instances in its private mInstances map, keyed by class name;
        // the story plugin's entry is removed so that a later lookup does not reuse the old
        // instance.
        Field instances = AppManifest.class.getDeclaredField("mInstances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(AppManifest.getInstance())).remove(StoryBusinessForPlugin.class.getName());
        // The album database helper and the dao session are reset, so the next test's album saves
        // start from new objects.
        forget(StoryAlbumDBHelper.class, "instance");
        forget(StoryDaoManager.class, "session");
    }

    /** Without storage permission the tab shows the category grid and the permission card. */
    @Test
    public void tabUrlListsTheSelectedCards() {
        // No permission is granted here; the url also carries callFrom and entry parameters.
        MttFunctionActivity tab = open(main, "qb://tab/file?callFrom=FT_RDB&entry=true");
        HomeCardList cards = find(tab.findViewById(android.R.id.content), HomeCardList.class);
        assertNotNull(cards);
        // Two cards: the ten-cell category grid first, the permission card second.
        assertEquals(2, cards.getChildCount());
        assertTrue(cards.getChildAt(0) instanceof GridView);
        assertEquals(10, ((GridView) cards.getChildAt(0)).getAdapter().getCount());
        assertTrue(cards.getChildAt(1) instanceof PermissionView);
    }

    /** With no document to list, the recent documents card takes no room once it has looked. */
    @Test
    public void recentDocsCardWithoutDocumentsTakesNoRoom() throws Exception {
        // Storage is granted before the tab opens, unlike in the first test.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MttFunctionActivity tab = open(main, "qb://tab/file");
        View recent = find(tab.findViewById(android.R.id.content), RecentDocsView.class);
        // Polls up to 100 times, with a 50 ms real sleep and one looper idle each, until the card
        // sets its height to 0.
        for (int i = 0; i < 100 && recent.getLayoutParams().height != 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, recent.getLayoutParams().height);
    }

    /** Turning the WeChat card on in the card settings puts it into the open tab's list. */
    @Test
    public void cardSettingRebuildsTheList() {
        // Turned off before the tab opens, so the list starts with two cards.
        SettingStore.getInstance().setCardWx(false);
        MttFunctionActivity tab = open(main, "qb://tab/file");
        HomeCardList cards = find(tab.findViewById(android.R.id.content), HomeCardList.class);
        assertEquals(2, cards.getChildCount());

        // The setting page is opened from the tab, so the intent is read from the tab's shadow.
        MttFunctionActivity setting = open(tab, "qb://filesdk/setting/card");
        ToggleItem wx = setting.findViewById(R.id.setting_card_item_wx);
        ((ViewGroup) wx).getChildAt(1).performClick();
        // The click above on the toggle's second child changes the setting; the idle lets the tab
        // rebuild its list.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SettingStore.getInstance().isCardWx());
        // The same HomeCardList object now has three children: the new card sits between the grid
        // and the permission card and holds a view with id 47.
        assertEquals(3, cards.getChildCount());
        assertTrue(cards.getChildAt(0) instanceof GridView);
        assertNotNull(cards.getChildAt(1).findViewById(47));
        assertTrue(cards.getChildAt(2) instanceof PermissionView);
    }

    /**
     * Turning the story card on shows the saved story albums in the tab; leaving the tab keeps the
     * ids of the albums it showed.
     */
    @Test
    public void storyCardShowsTheAlbumsAndKeepsTheirIds() throws Exception {
        // Off first, so that turning it on in the settings is a change the tab must react to.
        SettingStore.getInstance().setCardStory(false);
        StoryAlbumBean album = new StoryAlbumBean();
        album.id = -1;
        album.name = "Spring trip";
        album.status = 0;
        album.beginDate = new Date();
        album.endDate = new Date();
        // The returned id must be positive, and it is compared with the stored ids at the end.
        long id = StoryAlbumDBHelper.getInstance().saveAlbumWithImages(album, new ArrayList<>());
        assertTrue(id > 0);

        // Kept as a controller rather than an activity, so the test can pause and stop the tab
        // later.
        ActivityController<MttFunctionActivity> tab = Robolectric.buildActivity(MttFunctionActivity.class,
                started(main, "qb://tab/file")).setup();
        HomeCardList cards = find(tab.get().findViewById(android.R.id.content), HomeCardList.class);
        MttFunctionActivity setting = open(tab.get(), "qb://filesdk/setting/card");
        ToggleItem story = setting.findViewById(R.id.setting_card_item_story);
        ((ViewGroup) story).getChildAt(1).performClick();

        // No idle before these checks: the list has three cards right after the click. The story
        // card is the second, a horizontal scroller whose first child holds the album views.
        assertEquals(3, cards.getChildCount());
        assertTrue(cards.getChildAt(1) instanceof HorizontalScrollView);
        LinearLayout albums = (LinearLayout) ((ViewGroup) cards.getChildAt(1)).getChildAt(0);
        // Albums load asynchronously; this polls until one album view exists.
        for (int i = 0; i < 100 && albums.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, albums.getChildCount());
        assertEquals("Spring trip", ((AlbumItemView) albums.getChildAt(0)).getAlbum().name);
        assertTrue(cards.getChildAt(1).getLayoutParams().height > 0);

        // Pausing and stopping the tab is what the polling below waits on for the stored album
        // ids.
        tab.pause().stop();
        // Empty means not yet stored; the loop waits up to 100 × 50 ms.
        String saved = "";
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(50);
            saved = SettingManager2.getInstance().getString("story_exposured_ids", "");
        }
        // One album was shown, so the stored string is exactly its id.
        assertEquals(String.valueOf(id), saved);
    }

    /** A tap on the Documents cell opens the app's documents window, which lists the card's documents. */
    @Test
    public void documentsCellListsTheCardsDocuments() throws Exception {
        // A folder of its own, deleted with its contents in finally even when an assertion fails.
        File folder = new File(Environment.getExternalStorageDirectory(), "Reports");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "plan.pdf"));
        // Ten bytes, which the documents list shows as 10B under the name.
        out.write(new byte[10]);
        out.close();
        try {
            MttFunctionActivity tab = open(main, "qb://tab/file");
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            GridView grid = (GridView) find(tab.findViewById(android.R.id.content), HomeCardList.class).getChildAt(0);
            // Position 6 is the Documents cell of the category grid.
            grid.performItemClick(grid.getChildAt(6), 6, 6);

            // This tap starts FunctionActivity, not MttFunctionActivity, from the tab.
            FunctionActivity docs = Robolectric.buildActivity(FunctionActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            View content = docs.findViewById(android.R.id.content);
            // Waits for a text made of the name, a newline and the size.
            for (int i = 0; i < 100 && StartTest.findText(content, "plan.pdf\n10B") == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertNotNull(StartTest.findText(content, "plan.pdf\n10B"));
        } finally {
            FileUtils.delete(folder);
        }
    }

    /**
     * Like open, but returns the started intent, so the caller can build the activity with a
     * controller it keeps.
     */
    private static Intent started(android.app.Activity from, String url) {
        new FunctionWindowParams(url).load();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Loads the url, builds the activity whose start was recorded on from, then gives the main
     * looper 500 ms. The caller must pass the activity that the start is recorded on.
     */
    private static MttFunctionActivity open(android.app.Activity from, String url) {
        new FunctionWindowParams(url).load();
        Intent started = shadowOf(from).getNextStartedActivity();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page;
    }

    /**
     * Depth-first search for the first view that is an instance of type, the root included; null
     * when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void forgetSelection() throws Exception {
        forget(HomeTabSelector.class, "instance");
    }

    /**
     * Sets a private static field to null by reflection; fails the test if the field is absent.
     */
    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
