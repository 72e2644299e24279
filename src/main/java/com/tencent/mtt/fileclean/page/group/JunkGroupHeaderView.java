/*
 * Builds the row view that stands for one junk group: a check box, the last path segment of the
 * junk's path, its formatted size and a text arrow for the expanded state. The list adapter and
 * the pinned header of the expandable list both fill it through bind and setExpanded. One layout
 * therefore serves both the scrolling rows and the copy drawn on top of the list.
 */
package com.tencent.mtt.fileclean.page.group;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.io.File;

import qb.res.Colors;

/**
 * Row of a junk group: whether it is selected, its name, its size and whether it is expanded.
 */
public class JunkGroupHeaderView extends QBLinearLayout {
    /**
     * Public so the adapter can attach its click listener and read the new checked state; this
     * view only sets the box and never listens to it.
     */
    public final CheckBox checkBox;
    private final TextView titleView;
    private final TextView sizeView;
    private final TextView arrowView;

    public JunkGroupHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ResourceUtils.getColor(Colors.page_bg));
        int padding = ResourceUtils.dip2px(16);
        setPadding(padding, 0, padding, 0);
        checkBox = new CheckBox(context);
        addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        titleView.setSingleLine();
        // Zero width with weight 1 lets the title take all the space left by the box, the size and
        // the arrow, so a long name is cut on its single line instead of pushing them off.
        addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sizeView = new TextView(context);
        sizeView.setTextSize(14);
        addView(sizeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        arrowView = new TextView(context);
        arrowView.setTextSize(14);
        arrowView.setPadding(ResourceUtils.dip2px(8), 0, 0, 0);
        addView(arrowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void bind(JunkItem junk) {
        // Only the last name of the path is shown; for example, a path ending in /cache/thumbs
        // shows thumbs.
        titleView.setText(new File(junk.getPath()).getName());
        sizeView.setText(FileSizeFormatter.formatSize(junk.getSize(), 1));
        // Setting the box in code fires no click listener, so rebinding a recycled row does not
        // change the junk's selection.
        checkBox.setChecked(junk.selected);
    }

    public void setExpanded(boolean expanded) {
        arrowView.setText(expanded ? "▾" : "▸");
    }
}
