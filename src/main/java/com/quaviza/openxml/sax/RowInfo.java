/*
 * Pairs a row number with the stream offset of its row record; height and hidden keep their
 * defaults until the record is read.
 */
package com.quaviza.openxml.sax;

/**
 * A row record at offset; row, height and hidden are filled when the record is read.
 */
public class RowInfo {
    public int row;
    public int offset;
    public int height;
    public boolean hidden;

    public RowInfo(int row, int offset) {
        this.row = row;
        this.offset = offset;
    }
}
