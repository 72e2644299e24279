/*
 * Reads the eight-byte cached result. When its last two bytes aren't 0xFFFF, the reader goes back
 * to the start and the bytes are read as a double. Otherwise byte 0 selects string, boolean, error
 * or empty, with byte 2 as the boolean or error value. A set text takes precedence over the
 * number, and alignment follows the result's type.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.RecordReader;
import com.quaviza.openxml.sax.Workbook;
import com.quaviza.openxml.sax.style.Style;

import java.io.IOException;

/**
 * FORMULA record, shown by its cached result. A result marked 0xFFFF in its last two bytes is a
 * string (held in the STRING record that follows), a boolean, an error or empty; any other result
 * is a number.
 */
public class FormulaCell extends NumberCell {
    private static final int STRING_RECORD = 519;

    /**
     * Stays null for a numeric result, and when no STRING record follows a string result; getText
     * then falls back to the formatted number.
     */
    private String text = null;
    private int alignment = Style.ALIGN_LEFT;

    @Override
    protected void readValue(RecordReader reader, int endOffset) throws IOException {
        int start = reader.getPosition();
        int type = reader.readByte();
        reader.skip(1);
        int detail = reader.readByte();
        reader.skip(3);
        int marker = reader.readUnsignedShort();
        if (marker != 0xFFFF) {
            reader.seek(start);
            value = reader.readDouble();
            alignment = Style.ALIGN_RIGHT;
            return;
        }
        switch (type) {
            case 0:
                // The string sits in the next record: the reader jumps past this one and reads its
                // type, then its length, then the string's character count.
                reader.seek(endOffset);
                if (reader.readUnsignedShort() == STRING_RECORD) {
                    reader.readLength();
                    text = reader.readUnicodeString(reader.readUnsignedShort());
                }
                break;
            case 1:
                text = BoolErrCell.booleanText(detail);
                alignment = Style.ALIGN_CENTER;
                break;
            case 2:
                text = BoolErrCell.errorText(detail);
                alignment = Style.ALIGN_CENTER;
                break;
            default:
                text = "";
        }
    }

    @Override
    protected String getText(Workbook workbook) {
        return (text != null) ? text : super.getText(workbook);
    }

    @Override
    protected int getGeneralAlignment() {
        return alignment;
    }
}
