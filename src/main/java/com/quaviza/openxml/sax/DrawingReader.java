/*
 * current and hidden stay set between parse calls, so a shape container begun in one record can
 * get its anchor in the next.
 */
package com.quaviza.openxml.sax;

import android.graphics.Color;

import com.quaviza.ooxml.RecordReader;

import java.util.List;

/**
 * Reads the Office Drawing records held in an MSODRAWING record body. The drawing of a sheet runs
 * on through several such records, so containers are entered without checking their lengths;
 * each shape container that gets a client anchor and is not hidden becomes a SheetShape.
 */
public class DrawingReader {
    /**
     * These are the record types this reader acts on; all other atoms are skipped by their length.
     */
    private static final int SHAPE_CONTAINER = 0xF004;
    private static final int OPTIONS = 0xF00B;
    private static final int CLIENT_ANCHOR = 0xF010;

    /**
     * These are the property ids read from the options record; other ids are ignored.
     */
    private static final int FILL_COLOR = 0x0181;
    private static final int FILL_FLAGS = 0x01BF;
    private static final int LINE_COLOR = 0x01C0;
    private static final int LINE_FLAGS = 0x01FF;
    private static final int SHAPE_FLAGS = 0x03BF;

    /**
     * This is the shape being read. It is null until a shape container starts and again once its
     * anchor is taken.
     */
    private SheetShape current;
    private boolean hidden;

    /**
     * Appends to shapes only those shapes that get their anchor here.
     */
    public void parse(byte[] data, int start, int end, List shapes) {
        int position = start;
        // Each record header is 8 bytes, so a partial header at the end ends this chunk.
        while (position + 8 <= end) {
            // The low 4 bits hold the version and the rest the instance.
            int verInstance = RecordReader.readUnsignedShort(data, position);
            int type = RecordReader.readUnsignedShort(data, position + 2);
            int length = RecordReader.readInt(data, position + 4);
            position += 8;
            // Version 0xF marks a container, whose children follow at once, so its length is not
            // skipped.
            if ((verInstance & 0xF) == 0xF) {
                // A new shape container discards any unfinished shape and resets the hidden flag.
                if (type == SHAPE_CONTAINER) {
                    current = new SheetShape();
                    hidden = false;
                }
                continue;
            }
            // An atom that is malformed or runs past end stops this chunk, while current is kept.
            if ((length < 0) || (position + length > end)) {
                break;
            }
            if ((type == OPTIONS) && (current != null)) {
                // The instance field of the options record is its property count.
                readOptions(data, position, verInstance >> 4);
            } else if ((type == CLIENT_ANCHOR) && (current != null) && (length >= 18)) {
                // The first two bytes of the anchor are skipped, and the rest is eight unsigned
                // shorts. At least 18 bytes are required before any are read.
                current.anchor.firstColumn = RecordReader.readUnsignedShort(data, position + 2);
                current.anchor.firstColumnOffset = RecordReader.readUnsignedShort(data, position + 4);
                current.anchor.firstRow = RecordReader.readUnsignedShort(data, position + 6);
                current.anchor.firstRowOffset = RecordReader.readUnsignedShort(data, position + 8);
                current.anchor.lastColumn = RecordReader.readUnsignedShort(data, position + 10);
                current.anchor.lastColumnOffset = RecordReader.readUnsignedShort(data, position + 12);
                current.anchor.lastRow = RecordReader.readUnsignedShort(data, position + 14);
                current.anchor.lastRowOffset = RecordReader.readUnsignedShort(data, position + 16);
                // Hidden shapes are dropped. Either way current is cleared, so later atoms of the
                // same container are ignored.
                if (!hidden) {
                    shapes.add(current);
                }
                current = null;
            }
            position += length;
        }
    }

    /**
     * Properties are 6 bytes each: a 14-bit id with two flag bits, then the value. Boolean
     * properties pair each flag with a use bit 16 places higher.
     */
    private void readOptions(byte[] data, int position, int count) {
        for (int i = 0; i < count; i++) {
            // The mask drops the two flag bits and keeps the 14-bit property id.
            int id = RecordReader.readUnsignedShort(data, position + i * 6) & 0x3FFF;
            int value = RecordReader.readInt(data, position + i * 6 + 2);
            switch (id) {
                case FILL_COLOR:
                    current.fillColor = toColor(value, current.fillColor);
                    break;
                case LINE_COLOR:
                    current.lineColor = toColor(value, current.lineColor);
                    break;
                case FILL_FLAGS:
                    // The fill flag applies only when its use bit, 0x10 shifted 16 places to
                    // 0x100000, is set. Otherwise the default from SheetShape stays.
                    if ((value & 0x100000) != 0) current.filled = (value & 0x10) != 0;
                    break;
                case LINE_FLAGS:
                    // The line flag 0x8 has its use bit at 0x80000.
                    if ((value & 0x80000) != 0) current.lined = (value & 0x8) != 0;
                    break;
                case SHAPE_FLAGS:
                    // The hidden flag 0x2 has its use bit at 0x20000.
                    if ((value & 0x20000) != 0) hidden = (value & 0x2) != 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Colours are stored as 0xBBGGRR; a set high byte marks an indexed or system colour, which
     * keeps the default.
     */
    private static int toColor(int value, int fallback) {
        // Any set bit in the high byte keeps fallback.
        if ((value & 0xFF000000) != 0) {
            return fallback;
        }
        // The bytes are swapped into RGB order; for example, 0x336699 gives red 0x99, green 0x66
        // and blue 0x33.
        return Color.rgb(value & 0xFF, (value >> 8) & 0xFF, (value >> 16) & 0xFF);
    }
}
