/*
 * Draws a detached JunkGroupHeaderView over the list after its rows. Each frame it finds the group
 * of the first visible row and rebinds the header through the PinnedHeaderBinder only when that
 * group or its expansion changed. It then measures the header to the list's inner width and shifts
 * it up as the next group's row reaches it. boundGroup and boundExpanded cache what the header
 * shows, and setting boundGroup to -1 forces the next draw to rebind.
 */
package com.tencent.mtt.fileclean.page.list;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.tencent.mtt.fileclean.page.group.JunkGroupHeaderView;

/**
 * Expandable list that keeps the row of the group at its top pinned while that group's children
 * scroll below it; the next group's row pushes it out.
 */
public class JunkExpandableListView extends ExpandableListView {
    /**
     * Never added as a child, so it is measured, laid out and drawn by hand in dispatchDraw.
     */
    private JunkGroupHeaderView pinnedHeader;
    private PinnedHeaderBinder binder;
    private int boundGroup = -1;
    private boolean boundExpanded;

    public JunkExpandableListView(Context context) {
        super(context);
    }

    public void setPinnedHeader(JunkGroupHeaderView header, PinnedHeaderBinder binder) {
        this.pinnedHeader = header;
        this.binder = binder;
        boundGroup = -1;
        requestLayout();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // The adapter's data may have changed: the header is bound again at the next draw.
        boundGroup = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader == null || binder == null || getChildCount() == 0 || getExpandableListAdapter() == null) {
            return;
        }
        // The flat position of the top row is turned into its group. A child row gives its parent
        // group, so the header keeps showing the group whose files are scrolling.
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        // A top row that maps to no group draws no pinned header.
        if (group < 0) {
            return;
        }
        boolean expanded = isGroupExpanded(group);
        if (group != boundGroup || expanded != boundExpanded) {
            binder.onBind(pinnedHeader, group, expanded);
            // The header is not attached, so its check box would draw the tick of its last state.
            pinnedHeader.jumpDrawablesToCurrentState();
            boundGroup = group;
            boundExpanded = expanded;
            ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // A positive height in the header's layout params is used exactly; without one, the
            // header takes its natural height.
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // Laid out at 0,0; its place on screen comes from the canvas translation below.
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        int offset = 0;
        // Only the group right after the top one can push the header; for the last group the
        // offset stays 0.
        if (group + 1 < getExpandableListAdapter().getGroupCount()) {
            int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - getFirstVisiblePosition();
            View nextRow = getChildAt(next);
            // The next row is null when that group's row is not among the visible children.
            // Example: a header 48 px tall and a next row top at 30 px give an offset of -18, so
            // the header is drawn 18 px higher and its bottom meets that row.
            if (nextRow != null && nextRow.getTop() < pinnedHeader.getMeasuredHeight()) {
                offset = nextRow.getTop() - pinnedHeader.getMeasuredHeight();
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
