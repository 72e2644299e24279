/*
 * Pairs building a list page with its first load, so every page from create has already asked its
 * content to load.
 */
package com.tencent.mtt.pageframe.list;

import android.content.Context;

/**
 * Builds list pages and starts loading their content.
 */
public class ListPageFactory {

    public static ListPage create(Context context, PageConfig config) {
        ListPage page = new ListPage(context, config);
        page.load();
        return page;
    }
}
