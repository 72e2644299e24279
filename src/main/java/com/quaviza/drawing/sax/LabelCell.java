/*
 * Reads a 16-bit character count and then a string of that many characters through
 * readUnicodeString; the text is shown as stored, with no number formatting.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.RecordReader;
import com.quaviza.openxml.sax.Workbook;

import java.io.IOException;

/**
 * LABEL record: the text is stored in the cell.
 */
public class LabelCell extends CellRecord {
    private String text = "";

    @Override
    protected void readValue(RecordReader reader, int endOffset) throws IOException {
        text = reader.readUnicodeString(reader.readUnsignedShort());
    }

    @Override
    protected String getText(Workbook workbook) {
        return text;
    }
}
