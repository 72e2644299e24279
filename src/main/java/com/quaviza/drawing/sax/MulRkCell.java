/*
 * Reads the row and first column, then six-byte entries of format and RK number up to the final
 * two bytes holding the last column. getCellAt turns an entry into a new NumberCell, so each
 * column formats and aligns like a plain number.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.RecordReader;

import org.apache.poi.hssf.util.RKUtil;

import java.io.IOException;

/**
 * MULRK record: numbers of adjacent cells in one row, each with its own cell format. The last
 * column ends the record.
 */
public class MulRkCell extends CellRecord {
    private int lastCol;
    private int[] styleIndexes = new int[0];
    private double[] values = new double[0];

    public MulRkCell() {
        kind = 1;
    }

    @Override
    public void read(RecordReader reader, int endOffset) throws IOException {
        row = reader.readUnsignedShort();
        col = reader.readUnsignedShort();
        // Six bytes per entry after the last-column field: 14 bytes left give 2 entries.
        int count = Math.max(0, (endOffset - reader.getPosition() - 2) / 6);
        styleIndexes = new int[count];
        values = new double[count];
        for (int i = 0; i < count; i++) {
            styleIndexes[i] = reader.readUnsignedShort();
            values[i] = RKUtil.decodeNumber(reader.readInt());
        }
        lastCol = reader.readUnsignedShort();
        styleIndex = (count > 0) ? styleIndexes[0] : 0;
    }

    @Override
    public int getEndCol() {
        return lastCol;
    }

    @Override
    public CellRecord getCellAt(int column) {
        int i = column - col;
        // Entries are found by offset from the first column: with a first column of 4, column 6
        // gives entry 2.
        if ((i < 0) || (i >= values.length)) {
            return null;
        }
        return new NumberCell(row, column, styleIndexes[i], values[i]);
    }
}
