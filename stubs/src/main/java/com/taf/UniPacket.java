// Stands in for the JCE wire runtime's request/response packet: a servant and function name, a
// request id, and named values, each kept with its type name so that get(name) can rebuild it.
package com.taf;

import java.util.HashMap;
import java.util.Map;

public class UniPacket {
    private static final String TYPE_BOOL = "bool";
    private static final String TYPE_INT32 = "int32";
    private static final String TYPE_INT64 = "int64";
    private static final String TYPE_STRING = "string";
    private static final String TYPE_BYTES = "list<char>";

    private String mServantName = "";
    private String mFuncName = "";
    private int mRequestId = 0;
    private String mEncodeName = "UTF-8";
    private String mClassNamePrefs = null;
    private HashMap<String, HashMap<String, byte[]>> mData = new HashMap<String, HashMap<String, byte[]>>();

    public void setServantName(String name) {
        mServantName = name;
    }

    public String getServantName() {
        return mServantName;
    }

    public void setFuncName(String name) {
        mFuncName = name;
    }

    public String getFuncName() {
        return mFuncName;
    }

    public void setRequestId(int id) {
        mRequestId = id;
    }

    public int getRequestId() {
        return mRequestId;
    }

    public void setEncodeName(String encodeName) {
        mEncodeName = encodeName;
    }

    /**
     * A package that replaces the one in the type names the packet carries when values are
     * rebuilt (the sender's classes live there).
     */
    public void setProtocolClassNamePrefs(String prefs) {
        mClassNamePrefs = prefs;
    }

    private static String typeName(Object value) {
        if (value instanceof Boolean) {
            return TYPE_BOOL;
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return TYPE_INT32;
        } else if (value instanceof Long) {
            return TYPE_INT64;
        } else if (value instanceof String) {
            return TYPE_STRING;
        } else if (value instanceof byte[]) {
            return TYPE_BYTES;
        } else if (value instanceof JceStruct) {
            return value.getClass().getName();
        }
        throw new IllegalArgumentException("cannot put " + (value == null ? "null" : value.getClass().getName()));
    }

    public <T> void put(String name, T value) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(mEncodeName);
        os.write(value, 0);
        HashMap<String, byte[]> typed = new HashMap<String, byte[]>();
        typed.put(typeName(value), os.toByteArray());
        mData.put(name, typed);
    }

    /**
     * Puts bytes that already hold one encoded request value, under servant and function names of
     * their own.
     */
    public void putRawRequestData(String servantName, String funcName, byte[] data) {
        mServantName = servantName;
        mFuncName = funcName;
        HashMap<String, byte[]> typed = new HashMap<String, byte[]>();
        typed.put(TYPE_BYTES, data);
        mData.put("", typed);
    }

    public Object get(String name) {
        return get(name, false, UniPacket.class.getClassLoader());
    }

    public Object get(String name, boolean nullIfMissing, ClassLoader loader) {
        HashMap<String, byte[]> typed = mData.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> e = typed.entrySet().iterator().next();
        JceInputStream is = new JceInputStream(e.getValue());
        is.setServerEncoding(mEncodeName);
        String type = e.getKey();
        if (TYPE_BOOL.equals(type)) {
            return is.read(false, 0, true);
        } else if (TYPE_INT32.equals(type)) {
            return is.read(0, 0, true);
        } else if (TYPE_INT64.equals(type)) {
            return is.read(0L, 0, true);
        } else if (TYPE_STRING.equals(type)) {
            return is.readString(0, true);
        } else if (TYPE_BYTES.equals(type)) {
            return is.read((byte[]) null, 0, true);
        }
        try {
            Class<?> clazz = Class.forName(localName(type), true, loader != null ? loader : UniPacket.class.getClassLoader());
            return is.read((JceStruct) clazz.newInstance(), 0, true);
        } catch (Exception ex) {
            if (nullIfMissing) {
                return null;
            }
            throw new JceDecodeException("cannot rebuild " + name + " as " + type + ": " + ex);
        }
    }

    private String localName(String type) {
        if (mClassNamePrefs == null) {
            return type;
        }
        int dot = type.lastIndexOf('.');
        return mClassNamePrefs + (dot >= 0 ? type.substring(dot) : "." + type);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(mEncodeName);
        os.write(3, 1);
        os.write(mRequestId, 2);
        os.write(mServantName, 3);
        os.write(mFuncName, 4);
        os.write(mData, 5);
        byte[] body = os.toByteArray();
        byte[] out = new byte[body.length + 4];
        int len = out.length;
        out[0] = (byte) (len >>> 24);
        out[1] = (byte) (len >>> 16);
        // Unlike the JCE runtime, which writes a full request packet (packet type, message type,
        // timeout, context and status as well, with the request id at tag 4 and the servant name
        // at tag 5), this stub writes only the version, request id, servant and function names and
        // the value map, at tags 1 to 5. Bytes it makes are therefore read back only by this
        // stub's decode, which reads the same tags.
        out[2] = (byte) (len >>> 8);
        out[3] = (byte) len;
        System.arraycopy(body, 0, out, 4, body.length);
        return out;
    }

    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new IllegalArgumentException("decode package must include size head");
        }
        JceInputStream is = new JceInputStream(buffer, 4);
        is.setServerEncoding(mEncodeName);
        is.read(0, 1, true);
        mRequestId = is.read(0, 2, true);
        mServantName = is.readString(3, true);
        mFuncName = is.readString(4, true);
        HashMap<String, byte[]> inner = new HashMap<String, byte[]>();
        inner.put("", new byte[0]);
        HashMap<String, HashMap<String, byte[]>> proto = new HashMap<String, HashMap<String, byte[]>>();
        proto.put("", inner);
        mData = is.readMap(proto, 5, true);
    }
}
