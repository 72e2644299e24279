/*
 * Finds the byte offsets that let a large sheet be handled in pieces. scanFirst must run on a
 * stream read from offset 0 before scanSecond runs, and scanSecond needs its own fresh stream; it
 * fills splitEnd and splitOffsets. The read and write methods each need another fresh stream from
 * offset 0. All matching is done byte by byte on the raw stream, with no XML parsing.
 */
package com.quaviza.drawing;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Splits a large sheet part at its sheetData element. The first scan finds where the rows start,
 * the second where they end and where row blocks of about blockSize bytes begin.
 */
public class SheetSplitter {
    private static final byte[] SHEET_DATA_OPEN = "<sheetData".getBytes();
    private static final byte[] SHEET_DATA_CLOSE = "</sheetData>".getBytes();
    private static final byte[] ROW_OPEN = "<row".getBytes();
    /**
     * One MiB. A new block opens at the first row that starts at least this many bytes after the
     * previous block's start.
     */
    private final int blockSize = 1024 * 1024;

    /**
     * Offset of the first byte after the sheetData start tag.
     */
    public int splitStart = -1;
    /**
     * Offset of the sheetData end tag.
     */
    public int splitEnd = -1;
    /**
     * Start offsets of the rows that open each block; when rows exist, the first entry is always
     * the first row.
     */
    public ArrayList<Integer> splitOffsets = new ArrayList<Integer>();

    /**
     * Finds the end of the sheetData start tag; a self-closed sheetData has no rows to split.
     */
    public boolean scanFirst(SheetProvider provider, InputStream stream) throws IOException {
        BufferedInputStream in = new BufferedInputStream(stream, 64 * 1024);
        int offset = find(in, SHEET_DATA_OPEN, 0);
        if (offset < 0) {
            return false;
        }
        // find returns the offset of the match's first byte and leaves the stream just past the
        // match, so offset now indexes the next byte to be read. For example, with <sheetData at
        // 500, offset becomes 510, and a '>' read there sets splitStart to 511.
        offset += SHEET_DATA_OPEN.length;
        int c;
        int previous = 0;
        while ((c = in.read()) != -1) {
            offset++;
            if (c == '>') {
                if (previous == '/') {
                    return false;
                }
                splitStart = offset;
                return true;
            }
            previous = c;
        }
        return false;
    }

    /**
     * Finds the sheetData end tag and the row starts that open each block.
     */
    public boolean scanSecond(SheetProvider provider, InputStream stream) throws IOException {
        if (splitStart < 0) {
            return false;
        }
        splitOffsets.clear();
        BufferedInputStream in = new BufferedInputStream(stream, 64 * 1024);
        long skipped = 0;
        while (skipped < splitStart) {
            long n = in.skip(splitStart - skipped);
            if (n <= 0) {
                return false;
            }
            skipped += n;
        }
        int offset = splitStart;
        // Starting one block size below zero means the first row found always opens a block, since
        // rowStart minus this value is at least blockSize.
        int blockStart = -blockSize;
        int rowMatched = 0;
        int closeMatched = 0;
        int c;
        while ((c = in.read()) != -1) {
            if (c == ROW_OPEN[rowMatched]) {
                rowMatched++;
                if (rowMatched == ROW_OPEN.length) {
                    int rowStart = offset - ROW_OPEN.length + 1;
                    // For example, with a block opened at 511, a row at 1049000 is only 1048489
                    // bytes on and stays in that block; a row at 1049100 is 1048589 bytes on and
                    // opens the next one.
                    if (rowStart - blockStart >= blockSize) {
                        splitOffsets.add(rowStart);
                        blockStart = rowStart;
                    }
                    rowMatched = 0;
                }
            } else {
                // Falling back to a one-byte match on '<' is enough, because '<' occurs only at
                // the start of each pattern.
                rowMatched = c == ROW_OPEN[0] ? 1 : 0;
            }
            if (c == SHEET_DATA_CLOSE[closeMatched]) {
                closeMatched++;
                if (closeMatched == SHEET_DATA_CLOSE.length) {
                    // splitEnd is the offset of the end tag's '<', so the bytes from splitStart up
                    // to it are exactly the rows.
                    splitEnd = offset - SHEET_DATA_CLOSE.length + 1;
                    return true;
                }
            } else {
                closeMatched = c == SHEET_DATA_CLOSE[0] ? 1 : 0;
            }
            offset++;
        }
        return false;
    }

    private static int find(InputStream in, byte[] pattern, int offset) throws IOException {
        int matched = 0;
        int c;
        while ((c = in.read()) != -1) {
            if (c == pattern[matched]) {
                matched++;
                if (matched == pattern.length) {
                    // offset is the index of the byte just read, so this gives the offset of the
                    // match's first byte.
                    return offset - pattern.length + 1;
                }
            } else {
                matched = c == pattern[0] ? 1 : 0;
            }
            offset++;
        }
        return -1;
    }

    /**
     * The sheet without the rows: the part up to the sheetData start tag and the part from its end
     * tag on.
     */
    public byte[] readBytes(InputStream stream, StreamKind kind) throws IOException {
        if (kind != StreamKind.SHEET_DATA || splitStart < 0 || splitEnd < splitStart) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        writeFirst(stream, out);
        // The row bytes are skipped, so the result keeps the sheetData start tag followed directly
        // by its end tag.
        skip(stream, splitEnd - splitStart);
        copy(stream, out, -1);
        return out.toByteArray();
    }

    /**
     * Copies the bytes before the rows.
     */
    public void writeFirst(InputStream stream, OutputStream out) throws IOException {
        copy(stream, out, splitStart);
    }

    /**
     * Copies the bytes from the sheetData end tag on.
     */
    public void writeSecond(InputStream stream, OutputStream out) throws IOException {
        // Skips from the start of the stream, so the stream must be fresh and not one already read
        // by writeFirst.
        skip(stream, splitEnd);
        copy(stream, out, -1);
    }

    private static void skip(InputStream stream, long count) throws IOException {
        while (count > 0) {
            long n = stream.skip(count);
            // Stops silently when skip makes no progress, unlike scanSecond, which fails in that
            // case.
            if (n <= 0) {
                return;
            }
            count -= n;
        }
    }

    private void copy(InputStream stream, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        long remaining = length < 0 ? Long.MAX_VALUE : length;
        while (remaining > 0) {
            int read = stream.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            if (read == -1) {
                break;
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
    }
}
