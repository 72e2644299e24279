/*
 * Keeps a contiguous map of columns from 1 upward, each starting at the right edge of the one
 * before. addColumns lays out columns from parsed specs. Every lookup first extends the map with
 * default-width columns until it covers the requested index or x position, so a positive index
 * never misses.
 */
package com.quaviza.drawing;

import android.os.Bundle;

import com.quaviza.xlsx.archive.AttributeParser;
import com.quaviza.xlsx.drawing.model.ColumnSpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Column positions in sheet units. Columns past the parsed ones get the default width and are
 * laid out on demand.
 */
public class ColumnStore {
    private TreeMap<Integer, ColumnEntry> columns = new TreeMap<Integer, ColumnEntry>();

    public synchronized void addColumns(ArrayList columnSpecs) {
        if (columnSpecs == null) {
            return;
        }
        for (Iterator it = columnSpecs.iterator(); it.hasNext(); ) {
            ColumnSpec spec = (ColumnSpec) it.next();
            // Without a custom width the default applies. A custom width is parsed with colWidth
            // minus headerWidth as its fallback, and headerWidth is then added.
            float width = SheetProvider.colWidth;
            if (spec.isCustomWidth() && spec.width != null) {
                width = AttributeParser.parseEighths(spec.width, SheetProvider.colWidth - SheetProvider.headerWidth)
                        + SheetProvider.headerWidth;
            }
            for (int i = Math.max(spec.min, 1); i <= spec.max; i++) {
                // Existing columns are never replaced, so the first spec that covers a column
                // wins, as does a default column laid out earlier by a lookup. Filling to i - 1
                // first keeps the map contiguous, so column i - 1 always exists to supply the left
                // edge. A min below 1 is raised to 1.
                if (!columns.containsKey(i)) {
                    extendTo(i - 1);
                    float left = i == 1 ? 0 : columns.get(i - 1).right;
                    columns.put(i, new ColumnEntry(i, left, width, spec.isHidden()));
                }
            }
        }
    }

    /**
     * Lays out default columns up to index.
     */
    private void extendTo(int index) {
        int last = columns.isEmpty() ? 0 : columns.lastKey();
        while (last < index) {
            float left = last == 0 ? 0 : columns.get(last).right;
            last++;
            columns.put(last, new ColumnEntry(last, left, SheetProvider.colWidth, false));
        }
    }

    private void extendToX(float x) {
        if (columns.isEmpty()) {
            extendTo(1);
        }
        // Each pass appends one default column, and the loop ends once the last right edge passes
        // x.
        while (columns.get(columns.lastKey()).right <= x) {
            extendTo(columns.lastKey() + 1);
        }
    }

    public synchronized ColumnEntry getColumn(int index) {
        if (index <= 0) {
            return null;
        }
        extendTo(index);
        return columns.get(index);
    }

    public ColumnSlot getColumnSlot(int index) {
        return getColumn(index);
    }

    /**
     * Columns that meet [left, right], in index order.
     */
    public synchronized TreeMap getColumnsInRange(float left, float right) {
        TreeMap result = new TreeMap();
        if (right < 0) {
            return result;
        }
        extendToX(right);
        for (Map.Entry<Integer, ColumnEntry> entry : columns.entrySet()) {
            ColumnEntry col = entry.getValue();
            if (col.left > right) {
                break;
            }
            // A hidden column has zero width, so one that sits exactly at left fails the test
            // right > left, and the second test keeps it. For example, in a range that starts at
            // 100, a hidden column at 100 is included.
            if (col.right > left || (col.hidden && col.left >= left)) {
                result.put(entry.getKey(), col);
            }
        }
        return result;
    }

    public ArrayList columnsInRange(float left, float right) {
        return new ArrayList(getColumnsInRange(left, right).values());
    }

    /**
     * The left edge of start and the right edge of end, under "left" and "right".
     */
    public Bundle getColumnBounds(int start, int end) {
        ColumnEntry first = getColumn(start);
        ColumnEntry last = getColumn(end);
        if (first == null || last == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putFloat("left", first.left);
        bundle.putFloat("right", last.right);
        return bundle;
    }

    public synchronized void recycle() {
        columns.clear();
    }
}
