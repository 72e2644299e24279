/*
 * Keeps RowInfo objects in an untyped list in the order they were added; get casts back and
 * getRowInfos copies out a typed array.
 */
package com.quaviza.openxml.sax;

import java.util.ArrayList;

/**
 * Row records of a sheet in read order.
 */
public class RowInfoList {
    private final ArrayList rows = new ArrayList();

    public void add(RowInfo info) {
        rows.add(info);
    }

    public int size() {
        return rows.size();
    }

    public RowInfo get(int index) {
        return (RowInfo)rows.get(index);
    }

    /**
     * Each call builds a new array, so changing it leaves the list as it was, though the RowInfo
     * objects are shared.
     */
    public RowInfo[] getRowInfos() {
        return (RowInfo[])rows.toArray(new RowInfo[rows.size()]);
    }
}
