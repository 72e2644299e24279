/*
 * Keeps one pending url shared by both calls. Each startSniffSearchResult with a non-empty url
 * consumes it, so a noted url can match only the next page opened.
 */
package com.tencent.mtt.base.stat;

import android.text.TextUtils;

import com.tencent.mtt.browser.window.BrowserWindow;

import java.util.HashMap;

/**
 * Counts search result pages: preSniffSearchResult notes a result url about to open, and
 * startSniffSearchResult reports the page once it opens, with whether it was the one noted.
 */
public class SearchResultSniffer {
    private static final SearchResultSniffer sInstance = new SearchResultSniffer();

    private String pendingUrl;

    public static SearchResultSniffer getInstance() {
        return sInstance;
    }

    public synchronized void preSniffSearchResult(String url) {
        pendingUrl = url;
    }

    public void startSniffSearchResult(BrowserWindow window, String url) {
        // An empty url neither reports nor clears the pending url.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean noted;
        synchronized (this) {
            noted = url.equals(pendingUrl);
            // The pending url is cleared even on a mismatch, so a stale note cannot match a later
            // page.
            pendingUrl = null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("pre_sniffed", noted ? "1" : "0");
        StatManager.getInstance().statWithBeacon("MTT_STAT_SEARCH_RESULT", params);
    }
}
