/*
 * Holds the rows of one table as a layout item. Its minimum and maximum widths start at 0 and
 * change only through the setters.
 */
package com.quaviza.h.layout;

import java.util.ArrayList;
import java.util.List;

public class RowSet extends LayoutItem {
    private List<RowItem> rows = new ArrayList();
    private float minWidth = 0;
    private float maxWidth = 0;
    public List<Float> pending = new ArrayList();
    public int index = 0;

    /**
     * Skips nulls and a row added twice. getRows returns the list itself, so additions made
     * through it bypass this check.
     */
    public void addRow(RowItem row) {
        if (row != null && rows.contains(row) == false) {
            rows.add(row);
        }
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public List<RowItem> getRows() {
        return rows;
    }
    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }
    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMaxWidth() {
        return maxWidth;
    }
}
