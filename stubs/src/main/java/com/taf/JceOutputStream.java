// Stands in for the JCE wire runtime's writer: each field is a head (tag, type) and a value.
package com.taf;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private ByteBuffer mBuffer;
    private String mEncoding = "UTF-8";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        mBuffer = ByteBuffer.allocate(capacity);
    }

    public int setServerEncoding(String encoding) {
        mEncoding = encoding;
        return 0;
    }

    public ByteBuffer getByteBuffer() {
        return mBuffer;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[mBuffer.position()];
        System.arraycopy(mBuffer.array(), 0, out, 0, out.length);
        return out;
    }

    public void reset() {
        mBuffer.clear();
    }

    private void reserve(int len) {
        if (mBuffer.remaining() < len) {
            ByteBuffer bigger = ByteBuffer.allocate((mBuffer.capacity() + len) * 2);
            bigger.put(mBuffer.array(), 0, mBuffer.position());
            mBuffer = bigger;
        }
    }

    void writeHead(byte type, int tag) {
        reserve(2);
        if (tag < 15) {
            mBuffer.put((byte) ((tag << 4) | type));
        } else if (tag < 256) {
            mBuffer.put((byte) (0xF0 | type));
            mBuffer.put((byte) tag);
        } else {
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        reserve(3);
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            mBuffer.put(b);
        }
    }

    public void write(short n, int tag) {
        reserve(4);
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            mBuffer.putShort(n);
        }
    }

    public void write(int n, int tag) {
        reserve(6);
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            mBuffer.putInt(n);
        }
    }

    public void write(long n, int tag) {
        reserve(10);
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            mBuffer.putLong(n);
        }
    }

    public void write(float n, int tag) {
        reserve(6);
        writeHead(JceStruct.FLOAT, tag);
        mBuffer.putFloat(n);
    }

    public void write(double n, int tag) {
        reserve(10);
        writeHead(JceStruct.DOUBLE, tag);
        mBuffer.putDouble(n);
    }

    public void write(String s, int tag) {
        byte[] bytes;
        try {
            bytes = s.getBytes(mEncoding);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        reserve(10 + bytes.length);
        if (bytes.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            mBuffer.putInt(bytes.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            mBuffer.put((byte) bytes.length);
        }
        mBuffer.put(bytes);
    }

    public void write(byte[] bytes, int tag) {
        reserve(8 + bytes.length);
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(bytes.length, 0);
        mBuffer.put(bytes);
    }

    public void write(JceStruct struct, int tag) {
        reserve(2);
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        struct.writeTo(this);
        reserve(2);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    public <K, V> void write(Map<K, V> map, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(map == null ? 0 : map.size(), 0);
        if (map != null) {
            for (Map.Entry<K, V> e : map.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    public <T> void write(Collection<T> list, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(list == null ? 0 : list.size(), 0);
        if (list != null) {
            for (T o : list) {
                write(o, 0);
            }
        }
    }

    public <T> void write(T[] array, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(array.length, 0);
        for (T o : array) {
            write(o, 0);
        }
    }

    public void write(int[] array, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(array.length, 0);
        for (int o : array) {
            write(o, 0);
        }
    }

    public void write(long[] array, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(array.length, 0);
        for (long o : array) {
            write(o, 0);
        }
    }

    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof int[]) {
            write((int[]) o, tag);
        } else if (o instanceof long[]) {
            write((long[]) o, tag);
        } else if (o instanceof Object[]) {
            // Unlike the JCE runtime, which also writes boolean[], short[], float[] and double[]
            // arrays, this stub handles only the array types above, so those arrays fall through
            // to the exception below.
            write((Object[]) o, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
