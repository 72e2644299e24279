/*
 * Builds the menu's item views and keeps them in step with the app state. Callers create each view
 * with createItem, set its id and look up its text with getItemTextRes. initItems then sets the
 * red dots once, and updateItems runs whenever the window changes: it enables the page items only
 * when a window exists and marks the switches that are on. Every lookup goes by the view's id, so
 * an id missing from the tables just gets no text, dot or state.
 */
package com.tencent.mtt.browser.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.menu.facade.IMenuRedIconExtention;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.SimpleImageTextView;

import java.util.ArrayList;

import qb.basebusiness.R;
import qb.res.Dimens;

/**
 * Makes the menu's items and keeps their state: the text of each item id, the items that act on
 * the page (usable only with a window), the switches that show as selected, and the red dots.
 */
public class MenuItemManager {
    /**
     * Maps an item id to its text resource; ids 105 and 126 share the same text.
     */
    private static final SparseIntArray ITEM_TEXTS = new SparseIntArray();
    // items that act on the page of the window
    private static final int[] PAGE_ITEMS = {101, 103, 105, 106, 126};
    // items whose red dot an extension registered with this number shows
    private static final int[][] RED_ICON_ITEMS = {{102, 8}, {104, 1}};

    static {
        ITEM_TEXTS.put(100, R.string.menu_item_bookmarks);
        ITEM_TEXTS.put(101, R.string.menu_item_add_bookmark);
        ITEM_TEXTS.put(102, R.string.menu_item_downloads);
        ITEM_TEXTS.put(103, R.string.menu_item_search_page);
        ITEM_TEXTS.put(104, R.string.menu_item_settings);
        ITEM_TEXTS.put(105, R.string.menu_item_add_fav);
        ITEM_TEXTS.put(106, R.string.menu_item_share);
        ITEM_TEXTS.put(107, R.string.menu_item_files);
        ITEM_TEXTS.put(108, R.string.menu_item_tools);
        ITEM_TEXTS.put(109, R.string.menu_item_exit);
        ITEM_TEXTS.put(110, R.string.menu_item_full_screen);
        ITEM_TEXTS.put(111, R.string.menu_item_incognito);
        ITEM_TEXTS.put(112, R.string.menu_item_history);
        ITEM_TEXTS.put(116, R.string.menu_item_account);
        ITEM_TEXTS.put(117, R.string.menu_item_lock_rotation);
        ITEM_TEXTS.put(126, R.string.menu_item_add_fav);
        ITEM_TEXTS.put(127, R.string.menu_item_bookmarks_history);
    }

    private final Context context;

    public MenuItemManager(Context context) {
        this.context = context;
    }

    /**
     * Type 1 and 3 are grid cells (icon over text), type 2 a list cell (icon before text).
     */
    public SimpleImageTextView createItem(byte type, View.OnClickListener listener) {
        SimpleImageTextView item = new SimpleImageTextView(context);
        // Every item gets the same icon resource; the caller sets the id and the text afterwards.
        Drawable icon = ResourceUtils.getDrawable(R.drawable.menu_item_icon);
        // The list cell gets width 0 and weight 1, so that the cells in one row share its width
        // equally. Grid cells get no layout params here.
        if (type == 2) {
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            item.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        } else {
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        int padding = ResourceUtils.getDimensionPixelSize(Dimens.menu_item_padding);
        item.setPadding(padding, 0, padding, 0);
        // The gap between icon and text is half the side padding; for example, 16 px of padding
        // gives an 8 px gap.
        item.setCompoundDrawablePadding(padding / 2);
        // The dimension is already in pixels, so the size is set in pixel units and is not scaled
        // a second time.
        item.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(Dimens.menu_item_text_size));
        item.setTextColor(ResourceUtils.getColor(R.color.theme_menu_item_text));
        item.setClickable(true);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * The text of an item id, or 0 for an id the menu does not show.
     */
    public int getItemTextRes(int id) {
        // SparseIntArray returns the default 0 for an id that was never put.
        return ITEM_TEXTS.get(id, 0);
    }

    /**
     * Shows the red dots that the items' extensions ask for.
     */
    public void initItems(ArrayList<SimpleImageTextView> items) {
        for (SimpleImageTextView item : items) {
            // Each pair holds an item id and the number its extension is looked up with. An item
            // whose extension is not registered gets no dot.
            for (int[] redIcon : RED_ICON_ITEMS) {
                if (item.getId() == redIcon[0]) {
                    IMenuRedIconExtention extension = AppManifest.getInstance().queryExtension(IMenuRedIconExtention.class, redIcon[1]);
                    item.setNeedTopRightIcon(extension != null && extension.needShowRedIcon());
                }
            }
        }
    }

    /**
     * Page items work only with a window; incognito, full screen and the rotation lock show
     * whether they are on.
     */
    public void updateItems(BrowserWindow window, ArrayList<SimpleImageTextView> items) {
        for (SimpleImageTextView item : items) {
            // An item in PAGE_ITEMS is disabled whenever the window is null, so page actions
            // cannot run without a page.
            for (int pageItem : PAGE_ITEMS) {
                if (item.getId() == pageItem) {
                    item.setEnabled(window != null);
                }
            }
            switch (item.getId()) {
                case 110:
                    item.setSelected(AppSettings.getInstance().isFullScreen());
                    break;
                case 111:
                    item.setSelected(SettingManager2.getInstance().isIncognitoMode());
                    break;
                case 117:
                    // The rotate setting reads as 1 when unset. Any other stored value, such as 2,
                    // marks the rotation lock as on.
                    item.setSelected(AppSettings.getInstance().getInt("rotate", 1) != 1);
                    break;
                default:
                    break;
            }
        }
    }
}
