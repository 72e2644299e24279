/*
 * Keeps a set of schemes the browser opens and passes a url through only when its scheme is in
 * that set; anything else becomes "". init must be called first, because until then the set is
 * empty and every url resolves to "".
 */
package com.tencent.mtt.dynamic;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Turns the url of the page shown into the url that the browser can open: web pages keep their
 * url, anything else gives an empty string.
 */
class UrlResolver {
    private final Set<String> browserSchemes = new HashSet<String>();

    /**
     * Adds to a set, so calling it again changes nothing.
     */
    void init() {
        browserSchemes.add("http");
        browserSchemes.add("https");
    }

    String resolve(String url) {
        // Null and empty urls give "" without being parsed.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String scheme = Uri.parse(url).getScheme();
        // The scheme is lowercased first, so "HTTPS" matches; a url with no scheme gives "".
        return scheme != null && browserSchemes.contains(scheme.toLowerCase(Locale.ROOT)) ? url : "";
    }
}
