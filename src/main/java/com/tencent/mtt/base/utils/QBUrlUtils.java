package com.tencent.mtt.base.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.tencent.common.utils.UrlUtils;

import java.util.Locale;

/**
 * Tells kinds of urls apart (web, qb://, data:base64, thunder://) and turns typed or shared text
 * into a url that can be opened.
 */
public class QBUrlUtils {
    private static String lower(String url) {
        return url.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean hasScheme(String url) {
        return url.matches("(?s)^[A-Za-z][A-Za-z0-9+.-]*:.*") && !url.matches("(?s)^[^:/]+:\\d+(/.*)?$");
    }

    public static boolean isWebUrl(String url) {
        return UrlUtils.isWebUrl(url);
    }

    public static boolean isQbUrl(String url) {
        return url != null && lower(url).startsWith("qb://");
    }

    /**
     * A qb:// page of an app: one that names its app (mttappid) or the reading portal.
     */
    public static boolean isQbAppUrl(String url) {
        return isQbUrl(url) && (!TextUtils.isEmpty(UrlUtils.getDataFromQbUrl(url, "mttappid"))
                || lower(url).startsWith("qb://ext/read/portal"));
    }

    /**
     * The program's own schemes (qb://, mttbrowser://) are trusted: they open without asking the
     * user first.
     */
    public static boolean isTrustedScheme(String url) {
        return isQbUrl(url) || (url != null && lower(url).startsWith("mttbrowser://"));
    }

    /**
     * "qb://filesdk/..." has the qb host "filesdk"; null for other urls.
     */
    public static String getQbHost(String url) {
        return isQbUrl(url) ? UrlUtils.getHost(url.trim()) : null;
    }

    public static boolean isBase64Url(String url) {
        if (url == null) {
            return false;
        }
        String u = lower(url);
        return u.startsWith("data:") && u.contains(";base64,");
    }

    public static boolean isXunleiUrl(String url) {
        return url != null && lower(url).startsWith("thunder://");
    }

    /**
     * A web url whose host is a ptlogin host under qq.com, the login page that the login callback
     * is added to.
     */
    public static boolean isPtLoginUrl(String url) {
        if (!isWebUrl(url)) {
            return false;
        }
        String host = UrlUtils.getHost(lower(url));
        return host != null && host.startsWith("ptlogin") && host.endsWith(".qq.com");
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (URLUtil.isValidUrl(url.trim()) || isQbUrl(url));
    }

    /**
     * Text that can be opened as a url: it has a scheme, or it looks like an address such as
     * "example.com/a"; text with spaces inside is not.
     */
    public static boolean isCandidateUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String t = text.trim();
        if (t.length() == 0 || t.matches("(?s).*\\s.*")) {
            return false;
        }
        return hasScheme(t) || Patterns.WEB_URL.matcher(t).matches();
    }

    /**
     * Trims the url and gives an address without scheme "http://".
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        if (u.length() == 0 || hasScheme(u)) {
            return u;
        }
        return "http://" + u;
    }

    /**
     * The url to open for a link: a candidate url normalized, anything else as given.
     */
    public static String resolveUrl(String url) {
        return isCandidateUrl(url) ? normalizeUrl(url) : url;
    }

    /**
     * The title of a page known only by its url: its host without "www.", or the url itself when
     * it has no host.
     */
    public static String getTitleFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String host = UrlUtils.getHost(url.trim());
        if (TextUtils.isEmpty(host) || !url.contains("://")) {
            return url;
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
