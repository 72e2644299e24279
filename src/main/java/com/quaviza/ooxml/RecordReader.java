/*
 * Reads little-endian values from a byte array: every instance read first checks that the next
 * bytes lie between position and limit, then advances position by what it consumed. seek and
 * setLimit let a caller move to a record and bound reads to it; the static helpers read at a given
 * offset with no bound check.
 */
package com.quaviza.ooxml;

import java.io.EOFException;
import java.io.IOException;

/**
 * Little-endian reader over the records of a BIFF stream held in memory. Reads stop at the
 * limit with an EOFException.
 */
public class RecordReader {
    private final byte[] data;
    private int limit;
    private int position;

    public RecordReader(byte[] data, int limit) {
        this.data = data;
        // The limit is clamped to the array, so a larger limit cannot let reads run off the data;
        // position starts at 0.
        this.limit = Math.min(limit, data.length);
    }

    public void seek(int position) {
        // No check here; a negative or out-of-range position only fails at the next read.
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = Math.min(limit, data.length);
    }

    public int getPosition() {
        return position;
    }

    public void skip(int count) throws IOException {
        require(count);
        position += count;
    }

    public int readByte() throws IOException {
        require(1);
        return data[position++] & 0xFF;
    }

    public short readShort() throws IOException {
        require(2);
        short value = readShortAt(data, position);
        position += 2;
        return value;
    }

    public int readUnsignedShort() throws IOException {
        // Masking undoes sign extension: bytes FF FF read as short -1 and return 65535.
        return readShort() & 0xFFFF;
    }

    /**
     * The length word of a record header.
     */
    public int readLength() throws IOException {
        return readUnsignedShort();
    }

    public int readInt() throws IOException {
        require(4);
        int value = readInt(data, position);
        position += 4;
        return value;
    }

    public double readDouble() throws IOException {
        require(8);
        // The low word comes first in the stream, then the high word, matching little-endian
        // order.
        long low = readInt(data, position) & 0xFFFFFFFFL;
        long high = readInt(data, position + 4) & 0xFFFFFFFFL;
        position += 8;
        return Double.longBitsToDouble((high << 32) | low);
    }

    public byte[] readBytes(int count) throws IOException {
        require(count);
        byte[] bytes = new byte[count];
        System.arraycopy(data, position, bytes, 0, count);
        position += count;
        return bytes;
    }

    /**
     * An XLUnicodeString body: count, flags byte, optional rich-text and extension sizes, then
     * the characters, 8-bit or UTF-16LE.
     */
    public String readUnicodeString(int count) throws IOException {
        // Flag 0x8 adds a 2-byte count and 0x4 a 4-byte size, both read and discarded; 0x1 selects
        // 2-byte characters.
        int flags = readByte();
        if ((flags & 0x8) != 0) {
            readUnsignedShort();
        }
        if ((flags & 0x4) != 0) {
            readInt();
        }
        return readChars(count, (flags & 0x1) != 0);
    }

    public String readChars(int count, boolean wide) throws IOException {
        StringBuilder text = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            // count is in characters, so 3 wide characters consume 6 bytes; narrow bytes map
            // straight to chars 0 to 255.
            text.append(wide ? (char)readUnsignedShort() : (char)readByte());
        }
        return text.toString();
    }

    private void require(int count) throws IOException {
        if ((position < 0) || (position + count > limit)) {
            throw new EOFException("record read past " + limit);
        }
    }

    public static short readShortAt(byte[] data, int offset) {
        return (short)((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return readShortAt(data, offset) & 0xFFFF;
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }
}
