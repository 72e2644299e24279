/*
 * Plain mutable holder; both fields are public and may be null, since the constructor does not
 * check them.
 */
package com.tencent.mtt.base.webview.common;

/**
 * One entry of the browsing history: the page's url and title.
 */
public class HistoryItem {
    public String url;
    public String title;

    public HistoryItem(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
