/*
 * Recycles ColumnItem objects. obtain takes the most recently released item or makes a new one,
 * and release moves a whole list into the pool. Items come back with their old field values, so
 * callers must set them again.
 */
package com.quaviza.openxml.sax;

import java.util.ArrayList;
import java.util.List;

public class ColumnItemPool {
    private static final ArrayList items = new ArrayList();

    public static synchronized ColumnItem obtain() {
        if (items.isEmpty()) {
            return new ColumnItem();
        }
        return (ColumnItem)items.remove(items.size() - 1);
    }

    public static synchronized void release(List columns) {
        // The list must hold only ColumnItems, or a later obtain fails on the cast. The caller's
        // list is emptied.
        items.addAll(columns);
        columns.clear();
    }
}
