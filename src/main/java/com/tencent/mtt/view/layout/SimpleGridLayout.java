/*
 * Measures every child to one exact cell width, taken from the width less the border margins and
 * gaps. onLayout then stacks the rows downward, using the same cell width and each row's tallest
 * child. In fixed-height mode the row count divides a bounded height into equal cells; otherwise
 * the number of rows comes from the child count and the heights from the children. Every setter
 * requests a new layout.
 */
package com.tencent.mtt.view.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a grid of equal cells, row by row: the columns share the width left
 * between the border margins and the gaps; the rows share the height when children have a fixed
 * height, else each row is as high as its tallest child.
 */
public class SimpleGridLayout extends ViewGroup {
    /**
     * Both counts are clamped to at least 1 by their setters, which keeps the divisions below from
     * dividing by zero.
     */
    private int columnCount = 1;
    private int rowCount = 1;
    private int horizontalBorderMargin;
    private int horizontalMargin;
    private int verticalMargin;
    private boolean childHasFixedHeight;

    public SimpleGridLayout(Context context) {
        super(context);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        requestLayout();
    }

    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
        requestLayout();
    }

    public void setHorizontalBorderMargin(int margin) {
        this.horizontalBorderMargin = margin;
        requestLayout();
    }

    public void setHorizontalMargin(int margin) {
        this.horizontalMargin = margin;
        requestLayout();
    }

    public void setVerticalMargin(int margin) {
        this.verticalMargin = margin;
        requestLayout();
    }

    public void setChildHasFixedHeight(boolean fixed) {
        this.childHasFixedHeight = fixed;
        requestLayout();
    }

    private int cellWidth(int width) {
        // Example: width 720, border margin 16, gap 8 and 4 columns leave 720 - 32 - 24 = 664
        // pixels, so each cell is 166 pixels wide.
        int free = width - 2 * horizontalBorderMargin - (columnCount - 1) * horizontalMargin;
        return Math.max(0, free / columnCount);
    }

    private int usedRows() {
        // Ceiling division: 7 children in 3 columns give (7 + 2) / 3 = 3 rows. With no children it
        // still reports 1.
        return Math.max(1, (getChildCount() + columnCount - 1) / columnCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = cellWidth(width);
        int rows = childHasFixedHeight ? rowCount : usedRows();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int cellHeight = 0;
        // Cells get a fixed height only when the parent gives a bounded height and the division is
        // above 0. Otherwise children measure their own height unbounded.
        if (childHasFixedHeight && heightMode != MeasureSpec.UNSPECIFIED) {
            // For example, height 500, 3 rows and a gap of 10 give (500 - 20) / 3 = 160 pixels per
            // cell.
            cellHeight = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - (rows - 1) * verticalMargin) / rows);
        }
        int childHeightSpec = cellHeight > 0 ? MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its last column or at the last child, so a partly filled final row
            // still adds its height. The gap is added only once height is already nonzero, which
            // places it between rows.
            if (i % columnCount == columnCount - 1 || i == getChildCount() - 1) {
                height += rowHeight + (height > 0 ? verticalMargin : 0);
                rowHeight = 0;
            }
        }
        if (cellHeight > 0) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellWidth(r - l);
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % columnCount;
            // In the 166-pixel example, the second column starts at 16 + 1 * (166 + 8) = 190.
            int left = horizontalBorderMargin + column * (cellWidth + horizontalMargin);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (column == columnCount - 1) {
                top += rowHeight + verticalMargin;
                rowHeight = 0;
            }
        }
    }
}
