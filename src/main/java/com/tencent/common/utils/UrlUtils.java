/*
 * String-level url helpers that cut the url by hand at "://", '/', '?', '#', '&' and '='. The
 * host, action and parameter readers build on stripAnhcor, getHost and decode. Most helpers give
 * null or false for a null url instead of throwing.
 */
package com.tencent.common.utils;

import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Pattern;

public class UrlUtils {
    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

    public static String encode(String s) {
        if (s == null) {
            return null;
        }
        try {
            // Uses form encoding, so a space becomes '+', not %20.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String stripAnhcor(String url) {
        if (url == null) {
            return null;
        }
        int i = url.indexOf('#');
        return i >= 0 ? url.substring(0, i) : url;
    }

    public static String addParamsToUrl(String url, String params) {
        if (StringUtils.isEmpty(params)) {
            return url;
        }
        if (StringUtils.isEmpty(url)) {
            return params;
        }
        // Picks the joiner: "a" gets "?", "a?b=1" gets "&", and "a?" or "a?b=1&" get nothing. So
        // "a?b=1" plus "x=2" gives "a?b=1&x=2".
        return url + (url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + params;
    }

    /**
     * The host of "scheme://host[:port]/path?query": the text between "://" and the next '/',
     * '?', '#' or ':'.
     */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        // Without a scheme the host is read from the start, so "h.com/p" gives "h.com".
        start = start >= 0 ? start + 3 : 0;
        int end = start;
        while (end < url.length() && "/?#:".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return url.substring(start, end);
    }

    /**
     * The first path segment after the host: "action" in "qb://host/action/more?x=1".
     */
    public static String getAction(String url) {
        if (url == null) {
            return null;
        }
        String u = stripAnhcor(url);
        // The query is cut off first so that a '/' inside it is never taken for a path separator.
        int q = u.indexOf('?');
        if (q >= 0) {
            u = u.substring(0, q);
        }
        int start = u.indexOf("://");
        start = start >= 0 ? start + 3 : 0;
        int slash = u.indexOf('/', start);
        if (slash < 0) {
            return "";
        }
        int end = u.indexOf('/', slash + 1);
        return end >= 0 ? u.substring(slash + 1, end) : u.substring(slash + 1);
    }

    /**
     * The query parameters of url, decoded; null when it has none.
     */
    public static HashMap<String, String> getUrlParam(String url) {
        if (url == null) {
            return null;
        }
        String u = stripAnhcor(url);
        int q = u.indexOf('?');
        // No '?' and a bare trailing '?' both give null, while "a?&" gives an empty map.
        if (q < 0 || q == u.length() - 1) {
            return null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        for (String pair : u.substring(q + 1).split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                // A key with no '=' maps to "". When a key repeats, its last value wins.
                params.put(decode(pair), "");
            } else {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    public static String getUrlParamValue(String url, String key) {
        HashMap<String, String> params = getUrlParam(url);
        return params != null ? params.get(key) : null;
    }

    public static String getDataFromQbUrl(String url, String key) {
        return getUrlParamValue(url, key);
    }

    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isIpUrl(String url) {
        String host = getHost(url);
        if (host == null || !IPV4.matcher(host).matches()) {
            return false;
        }
        for (String part : host.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }
}
