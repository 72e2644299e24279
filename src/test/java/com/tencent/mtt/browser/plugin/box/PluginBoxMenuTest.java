/*
 * Opens the plugin box through the plugin service and inspects it as a dialog. showBox idles the
 * main looper and takes Robolectric's latest dialog. collect, items and item walk the dialog's
 * decor view depth first to gather its grid items and find one by id. The tests then tap items and
 * read the activity's next started intent and whether the box still shows. A MainActivity is built
 * first so the box and the pages it opens have a host.
 */
package com.tencent.mtt.browser.plugin.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.browser.plugin.facade.IPluginService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.bottomsheet.QBGridMenuDialogItem;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PluginBoxMenuTest {

    /** A tap on a tool and the box's dismiss queue user actions until the next stat upload. */
    @After
    public void forgetUserActions() {
        QBContext.getInstance().getService(IUserActionStatServer.class).generateUserAcList(true, false, false);
    }

    /**
     * Idles first so the box the service shows is up before the latest dialog is read. The helper
     * fails unless that dialog is a showing PluginBoxMenu.
     */
    private static PluginBoxMenu showBox() {
        QBContext.getInstance().getService(IPluginService.class).showPluginBox();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PluginBoxMenu);
        assertTrue(dialog.isShowing());
        return (PluginBoxMenu) dialog;
    }

    /**
     * Depth-first walk in view-tree order. A grid item ends its branch, so its own children are
     * not searched.
     */
    private static void collect(android.view.View view, ArrayList<QBGridMenuDialogItem> items) {
        if (view instanceof QBGridMenuDialogItem) {
            items.add((QBGridMenuDialogItem) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    private static ArrayList<QBGridMenuDialogItem> items(PluginBoxMenu box) {
        ArrayList<QBGridMenuDialogItem> items = new ArrayList<>();
        collect(box.getWindow().getDecorView(), items);
        return items;
    }

    /**
     * Linear search on mID that returns the first match. Null means no item has the id, and
     * callers here use the result without a check.
     */
    private static QBGridMenuDialogItem item(PluginBoxMenu box, int id) {
        for (QBGridMenuDialogItem item : items(box)) {
            if (item.mID == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The plugin service of the module table shows the box with the built-in tools only, as the
     * plugin system offers no plugin; a tool with a page opens it and closes the box.
     */
    @Test
    public void boxListsTheToolsAndATapOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PluginBoxMenu box = showBox();
        ArrayList<QBGridMenuDialogItem> items = items(box);
        assertFalse(items.isEmpty());
        for (QBGridMenuDialogItem item : items) {
            // Every item being a PluginBoxItem means only built-in tools are listed.
            assertTrue(item instanceof PluginBoxItem);
        }
        // Item 2002 must carry this package. The same item is tapped next.
        assertEquals("com.tencent.qb.plugin.addondictjar", ((PluginBoxItem) item(box, 2002)).itemInfo.packageName);

        item(box, 2002).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("qb://plugin/dict", started.getStringExtra(MttFunctionActivity.KEY_URL));
        assertFalse(box.isShowing());
    }

    /**
     * Without a window the full-screen tool is disabled, and a tap on it does nothing.
     */
    @Test
    public void aDisabledToolIgnoresTaps() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PluginBoxMenu box = showBox();
        // Found by package name and not by id. If no item matches, fullScreen stays null and the
        // next assertion throws.
        QBGridMenuDialogItem fullScreen = null;
        for (QBGridMenuDialogItem item : items(box)) {
            if ("com.tencent.qb.plugin.fullscreen".equals(((PluginBoxItem) item).itemInfo.packageName)) {
                fullScreen = item;
            }
        }
        assertFalse(fullScreen.isEnabled());
        fullScreen.performClick();
        // The box still showing and no started intent together show that the tap was ignored.
        assertTrue(box.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Dismisses the box so no dialog outlives the test.
        box.dismiss();
    }
}
