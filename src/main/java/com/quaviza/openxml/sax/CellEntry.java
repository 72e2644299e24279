/*
 * A cell record's row and column, which are mutable, and its fixed stream offset.
 */
package com.quaviza.openxml.sax;

/**
 * Row and column of a cell record, and the record's offset in the stream.
 */
public class CellEntry {
    public int row;
    public int col;
    private final int offset;

    public CellEntry(int row, int col, int offset) {
        this.row = row;
        this.col = col;
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
