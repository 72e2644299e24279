/*
 * Builds the phone menu's grid with one cell per id in ITEM_IDS, in that order, and takes each
 * cell's text from MenuItemManager. The same manager sets the red dots once at construction and
 * the enabled and selected states on each setWindow or refresh. Every cell reports its clicks
 * here, and they go straight to one MenuClickHandler.
 */
package com.tencent.mtt.browser.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.view.common.SimpleImageTextView;

import java.util.ArrayList;

import qb.basebusiness.R;

/**
 * The grid of items of the phone menu, two rows high; a click goes to the MenuClickHandler.
 */
public class MenuToolbar extends MenuGridLayout implements View.OnClickListener {
    // the order sets each item's cell, row by row
    private static final int[] ITEM_IDS = {100, 101, 102, 107, 112, 111, 110, 104, 106, 109};

    private final ArrayList<SimpleImageTextView> items = new ArrayList<SimpleImageTextView>();
    private final MenuItemManager menuManager;
    private final MenuClickHandler clickHandler = new MenuClickHandler();
    private BrowserWindow window;

    public MenuToolbar(Context context, int borderMargin, int horizontalMargin, int verticalMargin) {
        super(context, borderMargin, horizontalMargin, verticalMargin);
        menuManager = new MenuItemManager(context);
        // Example: an item height of 60 px gives 120 px here and a toolbar 240 px high, since the
        // height is rowHeight * 2.
        int rowHeight = ResourceUtils.getDimensionPixelSize(R.dimen.menu_item_height) * 2;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight * 2));
        for (int id : ITEM_IDS) {
            SimpleImageTextView item = menuManager.createItem((byte) 1, this);
            item.setId(id);
            // Every id in ITEM_IDS has a text in MenuItemManager's table; if a text comes back
            // empty, the cell keeps no text and no content description.
            String text = ResourceUtils.getString(menuManager.getItemTextRes(id));
            if (!TextUtils.isEmpty(text)) {
                item.setText(text);
                item.setContentDescription(text);
            }
            addChildView(item);
            items.add(item);
        }
        // Runs once, after all ten cells have been added.
        relayoutChildren();
        // In this class the red dots are set only here, so a dot that changes later shows only in
        // a newly built toolbar.
        menuManager.initItems(items);
    }

    public void setWindow(BrowserWindow window) {
        this.window = window;
        menuManager.updateItems(window, items);
    }

    /**
     * Brings the items up to date with the window in front.
     */
    public void refresh() {
        // Unlike setWindow, this reads the window from BrowserWindowManager, so the caller does
        // not pass it.
        window = BrowserWindowManager.getInstance().getCurrentWindow();
        menuManager.updateItems(window, items);
    }

    @Override
    public void onClick(View v) {
        clickHandler.handleMenuClick(v);
    }
}
