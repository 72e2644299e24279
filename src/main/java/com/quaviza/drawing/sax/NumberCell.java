/*
 * Holds a double, read as eight bytes or given by MulRkCell through the four-argument constructor.
 * getText formats it with the cell's own style through the workbook, and general alignment puts it
 * on the right. FormulaCell and RkCell reuse the value field with their own readers.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.RecordReader;
import com.quaviza.openxml.sax.Workbook;
import com.quaviza.openxml.sax.style.Style;

import java.io.IOException;

/**
 * NUMBER record: a floating-point value, shown through its cell format.
 */
public class NumberCell extends CellRecord {
    protected double value;

    public NumberCell() {
    }

    public NumberCell(int row, int col, int styleIndex, double value) {
        super(row, col, styleIndex);
        this.value = value;
    }

    @Override
    protected void readValue(RecordReader reader, int endOffset) throws IOException {
        value = reader.readDouble();
    }

    @Override
    protected String getText(Workbook workbook) {
        return workbook.formatNumber(value, workbook.getStyleAt(styleIndex));
    }

    @Override
    protected int getGeneralAlignment() {
        return Style.ALIGN_RIGHT;
    }
}
