/*
 * A plain holder, reused through ColumnItemPool.
 */
package com.quaviza.openxml.sax;

/**
 * Position of one sheet column: its index, left x and width in sheet units.
 */
public class ColumnItem {
    public int index;
    public float x;
    public float width;
}
