/*
 * A lazily made singleton with two volatile fields, so a page or handler set on one thread is seen
 * by readers on others without locking. The Page wrapper turns a null url into "", so getUrl and
 * isHomePage never see null.
 */
package com.tencent.mtt.host.page;

import com.tencent.mtt.tencentfile.FileAppEventHandler;

/**
 * Holds the page the browser shows now. The page framework sets it each time it shows a page;
 * until it has, the current page is an empty one with the url "". It also holds the handler of
 * the file app's events, which makes the file pages.
 */
public class BrowserUrlHolder {

    public static class Page {
        private final String url;

        public Page(String url) {
            this.url = url == null ? "" : url;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Whether the page is the home page (qb://home, the home tab qb://tab/home).
         */
        public boolean isHomePage() {
            return url.startsWith("qb://home") || url.startsWith("qb://tab/home");
        }
    }

    private static BrowserUrlHolder sInstance;

    private volatile Page currentPage = new Page("");

    private volatile FileAppEventHandler eventHandler;

    public static synchronized BrowserUrlHolder getInstance() {
        if (sInstance == null) {
            sInstance = new BrowserUrlHolder();
        }
        return sInstance;
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Page page) {
        // A null page falls back to a fresh empty Page, so getCurrentPage never returns null.
        this.currentPage = page == null ? new Page("") : page;
    }

    public FileAppEventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(FileAppEventHandler handler) {
        this.eventHandler = handler;
    }
}
