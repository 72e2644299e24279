/*
 * Stores only a 32-bit index at read time. The text is looked up in the workbook each time getText
 * runs, so it comes from whatever the workbook holds when the cell is measured or drawn.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.RecordReader;
import com.quaviza.openxml.sax.Workbook;

import java.io.IOException;

/**
 * LABELSST record: the text is an entry of the workbook's shared string table.
 */
public class LabelSstCell extends CellRecord {
    private int stringIndex;

    @Override
    protected void readValue(RecordReader reader, int endOffset) throws IOException {
        stringIndex = reader.readInt();
    }

    @Override
    protected String getText(Workbook workbook) {
        return workbook.getString(stringIndex);
    }
}
