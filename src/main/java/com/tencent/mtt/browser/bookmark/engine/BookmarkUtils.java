/*
 * Turns a mix of bookmarks and folders into bookmarks only, by recursion.
 */
package com.tencent.mtt.browser.bookmark.engine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over bookmark lists.
 */
public class BookmarkUtils {

    /**
     * The bookmarks with a url in the list and, for each folder in it, in that folder and its
     * subfolders.
     */
    public static List<Bookmark> toBookmarkList(List<Bookmark> items) {
        List<Bookmark> result = new ArrayList<Bookmark>();
        for (Bookmark item : items) {
            // A null or empty url marks a folder. Its children are fetched and flattened in its
            // place, so its bookmarks take the folder's position in the result.
            if (TextUtils.isEmpty(item.url)) {
                result.addAll(toBookmarkList(BookmarkManager.getInstance().getBookmarks(item.id)));
            } else {
                result.add(item);
            }
        }
        return result;
    }
}
