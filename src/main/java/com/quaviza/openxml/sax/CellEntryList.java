/*
 * An append-only list of cell records that, once filled in ascending row order, supports a binary
 * search for the first cell of a row.
 */
package com.quaviza.openxml.sax;

import java.util.ArrayList;

/**
 * Cell records of a sheet in read order, which is ascending row order.
 */
public class CellEntryList {
    private final ArrayList cells = new ArrayList();

    public void add(CellEntry cell) {
        cells.add(cell);
    }

    public int size() {
        return cells.size();
    }

    public CellEntry get(int index) {
        return (CellEntry)cells.get(index);
    }

    /**
     * Index of the first cell whose row is row or later; size() when there is none.
     */
    public int indexOfRow(int row) {
        // This is a lower-bound search, correct only while rows are in ascending order. For
        // example, with rows 1, 1, 3, 5 and a target of 3, the mid at 2 sets high=2 and the mid at
        // 1 sets low=2, so the result is 2.
        int low = 0;
        int high = cells.size();
        while (low < high) {
            // The unsigned shift avoids int overflow when low+high grows large.
            int mid = (low + high) >>> 1;
            if (get(mid).row < row) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /**
     * This returns a new array on each call.
     */
    public CellEntry[] getCells() {
        return (CellEntry[])cells.toArray(new CellEntry[cells.size()]);
    }
}
