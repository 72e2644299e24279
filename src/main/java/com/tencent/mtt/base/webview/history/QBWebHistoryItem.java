/*
 * Thin wrapper exposing only the url of a platform WebHistoryItem, asked of the wrapped item on
 * each call.
 */
package com.tencent.mtt.base.webview.history;

import android.webkit.WebHistoryItem;

/**
 * One page of a web view's history.
 */
public class QBWebHistoryItem {
    private final WebHistoryItem item;

    public QBWebHistoryItem(WebHistoryItem item) {
        this.item = item;
    }

    public String getUrl() {
        return item.getUrl();
    }
}
