// Stands in for the JCE wire runtime's reader: finds a field by tag and reads it into the type of
// the default value given.
package com.taf;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private ByteBuffer mBuffer;
    /**
     * Strings decode as UTF-8 unless setServerEncoding changes it; the JCE runtime itself defaults
     * to GBK.
     */
    private String mEncoding = "UTF-8";

    private static class Head {
        byte type;
        int tag;
    }

    public JceInputStream() {
        mBuffer = ByteBuffer.allocate(0);
    }

    public JceInputStream(byte[] bytes) {
        mBuffer = ByteBuffer.wrap(bytes);
    }

    public JceInputStream(byte[] bytes, int pos) {
        mBuffer = ByteBuffer.wrap(bytes);
        mBuffer.position(pos);
    }

    public JceInputStream(ByteBuffer buffer) {
        mBuffer = buffer;
    }

    public void wrap(byte[] bytes) {
        mBuffer = ByteBuffer.wrap(bytes);
    }

    public int setServerEncoding(String encoding) {
        mEncoding = encoding;
        return 0;
    }

    private int peekHead(Head head) {
        ByteBuffer b = mBuffer.duplicate();
        return readHead(head, b);
    }

    private static int readHead(Head head, ByteBuffer b) {
        byte first = b.get();
        head.type = (byte) (first & 0x0F);
        head.tag = (first & 0xF0) >> 4;
        if (head.tag == 15) {
            head.tag = b.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead(Head head) {
        readHead(head, mBuffer);
    }

    /**
     * Moves to the field with this tag in the current struct; false when the struct ends first.
     */
    public boolean skipToTag(int tag) {
        Head head = new Head();
        while (mBuffer.hasRemaining()) {
            int len = peekHead(head);
            if (head.type == JceStruct.STRUCT_END || tag <= head.tag) {
                return tag == head.tag;
            }
            mBuffer.position(mBuffer.position() + len);
            skipField(head.type);
        }
        return false;
    }

    public void skipToStructEnd() {
        Head head = new Head();
        do {
            readHead(head);
            skipField(head.type);
        } while (head.type != JceStruct.STRUCT_END);
    }

    private void skipField() {
        Head head = new Head();
        readHead(head);
        skipField(head.type);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(mBuffer.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(mBuffer.getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                Head head = new Head();
                readHead(head);
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid type " + type);
        }
    }

    private void skip(int len) {
        mBuffer.position(mBuffer.position() + len);
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        return (byte) readNumber(c, tag, isRequire);
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) readNumber(n, tag, isRequire);
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) readNumber(n, tag, isRequire);
    }

    public long read(long n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire);
    }

    /**
     * Every integer head from ZERO_TAG to LONG is accepted here, and the caller casts the result,
     * so a LONG field read as int or byte is silently truncated; the JCE runtime throws a type
     * mismatch when the field is wider than the type asked for.
     */
    private long readNumber(long n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        Head head = new Head();
        readHead(head);
        switch (head.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return mBuffer.get();
            case JceStruct.SHORT:
                return mBuffer.getShort();
            case JceStruct.INT:
                return mBuffer.getInt();
            case JceStruct.LONG:
                return mBuffer.getLong();
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + head.type);
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        // Going through the double reader makes a DOUBLE field readable as float, narrowed; the
        // JCE runtime accepts only ZERO_TAG or FLOAT here.
        return (float) read((double) n, tag, isRequire);
    }

    public double read(double n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        Head head = new Head();
        readHead(head);
        switch (head.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return mBuffer.getFloat();
            case JceStruct.DOUBLE:
                return mBuffer.getDouble();
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + head.type);
        }
    }

    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        Head head = new Head();
        readHead(head);
        int len;
        if (head.type == JceStruct.STRING1) {
            len = mBuffer.get() & 0xFF;
        } else if (head.type == JceStruct.STRING4) {
            len = mBuffer.getInt();
        } else {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + head.type);
        }
        byte[] bytes = new byte[len];
        mBuffer.get(bytes);
        try {
            return new String(bytes, mEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public String read(String s, int tag, boolean isRequire) {
        String value = readString(tag, isRequire);
        return value != null ? value : s;
    }

    public byte[] read(byte[] bytes, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return bytes;
        }
        Head head = new Head();
        readHead(head);
        if (head.type == JceStruct.SIMPLE_LIST) {
            // The element head is read and thrown away without a check; the JCE runtime throws
            // unless that head is of type BYTE.
            readHead(new Head());
            byte[] out = new byte[read(0, 0, true)];
            mBuffer.get(out);
            return out;
        }
        if (head.type == JceStruct.LIST) {
            byte[] out = new byte[read(0, 0, true)];
            for (int i = 0; i < out.length; i++) {
                out[i] = read((byte) 0, 0, true);
            }
            return out;
        }
        throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + head.type);
    }

    public JceStruct read(JceStruct proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        JceStruct struct;
        try {
            struct = proto.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + proto.getClass().getName() + ": " + e);
        }
        Head head = new Head();
        readHead(head);
        if (head.type != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + head.type);
        }
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    public <K, V> HashMap<K, V> readMap(Map<K, V> proto, int tag, boolean isRequire) {
        HashMap<K, V> map = new HashMap<K, V>();
        if (proto == null || proto.isEmpty() || !find(tag, isRequire)) {
            return map;
        }
        Map.Entry<K, V> entry = proto.entrySet().iterator().next();
        Head head = new Head();
        readHead(head);
        if (head.type != JceStruct.MAP) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + head.type);
        }
        // Sizes are not checked for sign, unlike the JCE runtime, which rejects a negative size.
        // Here a negative map size reads no entries, and a negative list size makes
        // Array.newInstance throw NegativeArraySizeException instead of JceDecodeException.
        int size = read(0, 0, true);
        for (int i = 0; i < size; i++) {
            K k = read(entry.getKey(), 0, true);
            V v = read(entry.getValue(), 1, true);
            map.put(k, v);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> readList(List<T> proto, int tag, boolean isRequire) {
        if (proto == null || proto.isEmpty()) {
            return new ArrayList<T>();
        }
        T[] array = readArray((T[]) proto.toArray(), tag, isRequire);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        for (T t : array) {
            list.add(t);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public <T> T[] readArray(T[] proto, int tag, boolean isRequire) {
        if (proto == null || proto.length == 0) {
            throw new JceDecodeException("unable to get type of list");
        }
        if (!find(tag, isRequire)) {
            return null;
        }
        Head head = new Head();
        readHead(head);
        if (head.type != JceStruct.LIST) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + head.type);
        }
        int size = read(0, 0, true);
        T[] out = (T[]) Array.newInstance(proto[0].getClass(), size);
        for (int i = 0; i < size; i++) {
            out[i] = read(proto[0], 0, true);
        }
        return out;
    }

    public int[] read(int[] proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return proto;
        }
        Head head = new Head();
        readHead(head);
        // The head read above is never checked for type, so any field is read as a list of ints;
        // the JCE runtime throws a type mismatch unless the field is a LIST. The same holds for
        // the long[] reader.
        int[] out = new int[read(0, 0, true)];
        for (int i = 0; i < out.length; i++) {
            out[i] = read(0, 0, true);
        }
        return out;
    }

    public long[] read(long[] proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return proto;
        }
        Head head = new Head();
        readHead(head);
        long[] out = new long[read(0, 0, true)];
        for (int i = 0; i < out.length; i++) {
            out[i] = read(0L, 0, true);
        }
        return out;
    }

    public <T> T[] read(T[] proto, int tag, boolean isRequire) {
        T[] value = readArray(proto, tag, isRequire);
        return value != null ? value : proto;
    }

    /**
     * Reads into the type of the default value given: a number, String, struct, byte[], array,
     * List or Map.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return (T) Byte.valueOf(read((byte) 0, tag, isRequire));
        } else if (o instanceof Boolean) {
            return (T) Boolean.valueOf(read(false, tag, isRequire));
        } else if (o instanceof Short) {
            return (T) Short.valueOf(read((short) 0, tag, isRequire));
        } else if (o instanceof Integer) {
            return (T) Integer.valueOf(read(0, tag, isRequire));
        } else if (o instanceof Long) {
            return (T) Long.valueOf(read(0L, tag, isRequire));
        } else if (o instanceof Float) {
            return (T) Float.valueOf(read(0f, tag, isRequire));
        } else if (o instanceof Double) {
            return (T) Double.valueOf(read(0d, tag, isRequire));
        } else if (o instanceof String) {
            return (T) readString(tag, isRequire);
        } else if (o instanceof Map) {
            return (T) readMap((Map<Object, Object>) o, tag, isRequire);
        } else if (o instanceof List) {
            return (T) readList((List<Object>) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return (T) read((JceStruct) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            return (T) read((byte[]) null, tag, isRequire);
        } else if (o instanceof int[]) {
            return (T) read((int[]) null, tag, isRequire);
        } else if (o instanceof long[]) {
            return (T) read((long[]) null, tag, isRequire);
        } else if (o != null && o.getClass().isArray()) {
            return (T) readArray((Object[]) o, tag, isRequire);
        }
        throw new JceDecodeException("read object error: unsupport type " + (o == null ? "null" : o.getClass()));
    }
}
