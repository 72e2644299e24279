/*
 * A plain holder of one column-info record's values.
 */
package com.quaviza.openxml.sax;

/**
 * Columns first to last of one column-info record, width in pixels.
 */
public class ColumnRange {
    public int first;
    public int last;
    public int width;
    public int styleIndex;
    public boolean hidden;
}
