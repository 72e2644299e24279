/*
 * Callback that receives a parent bookmark together with the list of its loaded child bookmarks.
 */
package com.tencent.mtt.browser.bookmark.engine;

import java.util.ArrayList;

/**
 * 加载完成的接口
 *
 */
public interface BookmarkLoadCallback {
    void onBookmarksLoaded(Bookmark parent, ArrayList<Bookmark> childs);
}
