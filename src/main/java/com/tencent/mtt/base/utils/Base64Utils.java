/*
 * Wraps Android's Base64 encoder and splits the header off data urls.
 */
package com.tencent.mtt.base.utils;

import android.util.Base64;

public class Base64Utils {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    /**
     * The head of a data url up to and including ";base64," (as "data:image/png;base64,"), or null
     * when the url is no base64 data url.
     */
    public static String getBase64UrlHeader(String url) {
        // Matched ignoring case, so "DATA:" counts too.
        if (url == null || !url.regionMatches(true, 0, "data:", 0, 5)) {
            return null;
        }
        int end = url.toLowerCase().indexOf(";base64,");
        // For "data:image/png;base64,xyz" end is 14 and the head is its first 22 characters, in
        // their original case.
        return end < 0 ? null : url.substring(0, end + ";base64,".length());
    }
}
