/*
 * Reads a two-byte value: the first byte holds the boolean or error code, and the second says
 * which of the two it is. The static helpers turn either into display text and are shared with
 * FormulaCell. Under general alignment the text is centred.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.RecordReader;
import com.quaviza.openxml.sax.Workbook;
import com.quaviza.openxml.sax.style.Style;

import org.apache.poi.ss.usermodel.FormulaError;

import java.io.IOException;

/**
 * BOOLERR record: TRUE or FALSE, or an error code such as #DIV/0!.
 */
public class BoolErrCell extends CellRecord {
    protected String text = "";

    @Override
    protected void readValue(RecordReader reader, int endOffset) throws IOException {
        int value = reader.readByte();
        boolean isError = reader.readByte() != 0;
        text = isError ? errorText(value) : booleanText(value);
    }

    static String booleanText(int value) {
        return (value != 0) ? "TRUE" : "FALSE";
    }

    /**
     * Codes FormulaError doesn't know make forInt throw; they show as #N/A.
     */
    static String errorText(int code) {
        try {
            return FormulaError.forInt(code).getString();
        } catch (IllegalArgumentException e) {
            return "#N/A";
        }
    }

    @Override
    protected String getText(Workbook workbook) {
        return text;
    }

    @Override
    protected int getGeneralAlignment() {
        return Style.ALIGN_CENTER;
    }
}
