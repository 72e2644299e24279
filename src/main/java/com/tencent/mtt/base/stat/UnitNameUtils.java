/*
 * Static helpers that map a url or function id to a unit name. Every path goes through
 * getUnitName, so an empty or null result becomes "others".
 */
package com.tencent.mtt.base.stat;

import android.text.TextUtils;

import com.tencent.common.utils.UrlUtils;

/**
 * Unit names for the unit time report: a unit is named by the host of its qb:// url or by the
 * window of its function id; web pages are "web" and anything unnamed is "others".
 */
public class UnitNameUtils {
    public static String getUnitName(String unit) {
        return TextUtils.isEmpty(unit) ? "others" : unit;
    }

    public static String getUnitNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "others";
        }
        if (UrlUtils.isWebUrl(url)) {
            return "web";
        }
        if (url.startsWith("qb://")) {
            // UrlUtils extracts the host, and a null or empty host falls back to "others".
            return getUnitName(UrlUtils.getHost(url));
        }
        return "others";
    }

    /**
     * "function/download" names the unit "download".
     */
    public static String getUnitNameFromFunctionID(String functionId) {
        if (TextUtils.isEmpty(functionId)) {
            return "others";
        }
        // An id without a slash is used whole. A trailing slash, as in "function/", leaves an
        // empty name, which becomes "others".
        int slash = functionId.lastIndexOf('/');
        return getUnitName(slash >= 0 ? functionId.substring(slash + 1) : functionId);
    }
}
