package com.tencent.mtt.browser.bookmark.facade;

/**
 * The bookmarks of web pages.
 */
public interface IBookMarkService {

    /**
     * Adds the page as a bookmark; quiet adds it without telling the user.
     */
    void addBookmark(String title, String url, boolean quiet);
}
