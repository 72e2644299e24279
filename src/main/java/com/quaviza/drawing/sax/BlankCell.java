/*
 * Adds only constructors; MulBlankCell builds one per column, each with its own format.
 */
package com.quaviza.drawing.sax;

/**
 * BLANK record: a formatted cell without a value.
 */
public class BlankCell extends CellRecord {
    public BlankCell() {
    }

    public BlankCell(int row, int col, int styleIndex) {
        super(row, col, styleIndex);
    }
}
