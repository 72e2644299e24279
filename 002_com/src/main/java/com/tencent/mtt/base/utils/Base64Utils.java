package com.tencent.mtt.base.utils;

import android.util.Base64;

public class Base64Utils {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
