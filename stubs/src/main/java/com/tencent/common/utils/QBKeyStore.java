// Stand-in for the maker's hidden key store: it holds no keys, so every look-up fails.
package com.tencent.common.utils;

public class QBKeyStore {

    public static byte[] getKeyBytesById(int id) throws Exception {
        throw new Exception("no key " + id);
    }
}
