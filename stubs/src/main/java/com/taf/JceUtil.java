// Stands in for the JCE wire runtime's helpers: a struct to bytes and back.
package com.taf;

public class JceUtil {

    public static byte[] jce2Bytes(JceStruct struct) {
        if (struct == null) {
            return null;
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("UTF-8");
        struct.writeTo(os);
        return os.toByteArray();
    }

    /**
     * A new T read from bytes; null when bytes is empty or does not hold a T.
     */
    public static <T extends JceStruct> T parseRawData(Class<T> clazz, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            T struct = clazz.newInstance();
            JceInputStream is = new JceInputStream(bytes);
            is.setServerEncoding("UTF-8");
            struct.readFrom(is);
            return struct;
        } catch (Exception e) {
            return null;
        }
    }
}
