/*
 * Reads the row and first column, then one 16-bit format per column up to the last two bytes,
 * which hold the last column. getCellAt hands out a fresh BlankCell per column, and the run's own
 * format is its first entry.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.RecordReader;

import java.io.IOException;

/**
 * MULBLANK record: formatted blank cells next to each other in one row. The last column ends the
 * record.
 */
public class MulBlankCell extends CellRecord {
    private int lastCol;
    private int[] styleIndexes = new int[0];

    public MulBlankCell() {
        kind = 2;
    }

    @Override
    public void read(RecordReader reader, int endOffset) throws IOException {
        row = reader.readUnsignedShort();
        col = reader.readUnsignedShort();
        // Two bytes per format after the two for the last column: 8 bytes left give 3 formats; max
        // keeps a short body from giving a negative count.
        int count = Math.max(0, (endOffset - reader.getPosition() - 2) / 2);
        styleIndexes = new int[count];
        for (int i = 0; i < count; i++) {
            styleIndexes[i] = reader.readUnsignedShort();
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
        if ((i < 0) || (i >= styleIndexes.length)) {
            return null;
        }
        return new BlankCell(row, column, styleIndexes[i]);
    }
}
