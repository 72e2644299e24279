/*
 * Lays out menu items in a grid of two rows, keeping its own list of item views apart from the
 * attached children. addChildView only records a view; relayoutChildren then attaches the recorded
 * views in the order they were added.
 */
package com.tencent.mtt.browser.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.view.layout.SimpleGridLayout;

import java.util.ArrayList;

public class MenuGridLayout extends SimpleGridLayout {
    private ArrayList<View> childViews;

    public MenuGridLayout(Context context, int borderMargin, int horizontalMargin, int verticalMargin) {
        super(context);
        setChildHasFixedHeight(true);
        boolean isPadSq = AppSettings.getInstance().isPadSquare();
        // Pad square screens get 3 columns and 6 / 3 = 2 rows; others get 5 columns and 10 / 5 = 2
        // rows, so the grid always has two rows.
        int columnCount = isPadSq ? 3 : 5;
        setColumnCount(columnCount);
        setRowCount((isPadSq ? 6 : 10) / columnCount);
        setHorizontalBorderMargin(borderMargin);
        setHorizontalMargin(horizontalMargin);
        setVerticalMargin(verticalMargin);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addChildView(View child) {
        // The list is created on first add, which is why getChildViewCount reports 0 until then.
        if (this.childViews == null) {
            this.childViews = new ArrayList<>();
        }
        this.childViews.add(child);
    }

    public int getChildViewCount() {
        return this.childViews != null ? this.childViews.size() : 0;
    }

    public void relayoutChildren() {
        // Detaches all current children first, so calling this again does not attach any view
        // twice.
        removeAllViews();
        if (this.childViews != null) {
            int itemCount = this.childViews.size();
            for (int i = 0; i < itemCount; i++) {
                addView(this.childViews.get(i));
            }
        }
    }
}
