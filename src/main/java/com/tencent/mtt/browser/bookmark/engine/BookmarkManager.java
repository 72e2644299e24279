/*
 * Lazily creates one shared instance and answers each folder query by scanning the whole held
 * list.
 */
package com.tencent.mtt.browser.bookmark.engine;

import java.util.ArrayList;

/**
 * The bookmark folders and their bookmarks, held while the program runs. A folder is a bookmark
 * without a url; its children carry its id as parentId.
 */
public class BookmarkManager {
    private static BookmarkManager sInstance;
    private final ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();

    public static synchronized BookmarkManager getInstance() {
        if (sInstance == null) {
            sInstance = new BookmarkManager();
        }
        return sInstance;
    }

    /**
     * The bookmarks and folders directly in the folder with that id.
     */
    public synchronized ArrayList<Bookmark> getBookmarks(int parentId) {
        // A new list is built on each call, so callers may change it without touching the held
        // bookmarks. An unknown id gives an empty list, and the order follows the held list.
        ArrayList<Bookmark> children = new ArrayList<Bookmark>();
        for (Bookmark bookmark : bookmarks) {
            if (bookmark.parentId == parentId) {
                children.add(bookmark);
            }
        }
        return children;
    }
}
