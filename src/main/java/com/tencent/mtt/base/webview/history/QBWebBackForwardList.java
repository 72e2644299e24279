/*
 * Wraps a platform WebBackForwardList and reads from it on demand; each fetched entry is wrapped
 * anew in a QBWebHistoryItem, so two calls for one index give two wrapper objects.
 */
package com.tencent.mtt.base.webview.history;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

/**
 * A copy of a web view's history: its pages and which of them shows (-1 for none).
 */
public class QBWebBackForwardList {
    private final WebBackForwardList list;

    public QBWebBackForwardList(WebBackForwardList list) {
        this.list = list;
    }

    public int getCurrentIndex() {
        return list.getCurrentIndex();
    }

    public int getSize() {
        return list.getSize();
    }

    /**
     * The page at the index, or null outside the list.
     */
    public QBWebHistoryItem getItemAtIndex(int index) {
        // The range check keeps a bad index from reaching the platform list, e.g. index 5 of a
        // 5-entry list gives null.
        WebHistoryItem item = index >= 0 && index < list.getSize() ? list.getItemAtIndex(index) : null;
        return item == null ? null : new QBWebHistoryItem(item);
    }
}
