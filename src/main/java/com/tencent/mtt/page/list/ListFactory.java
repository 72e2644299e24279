/*
 * Wraps a single ListHolder built from a context and a page config; create is the only way in, and
 * the holder builds and shows its list page at once.
 */
package com.tencent.mtt.page.list;

import android.content.Context;

import com.tencent.mtt.pageframe.list.PageConfig;

/**
 * Builds the parts of a list as the config asks: the holder that shows the list's data source.
 */
public class ListFactory {

    public final ListHolder listHolder;

    private ListFactory(ListHolder listHolder) {
        this.listHolder = listHolder;
    }

    public static ListFactory create(Context context, PageConfig config) {
        return new ListFactory(new ListHolder(context, config));
    }
}
