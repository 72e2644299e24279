/*
 * Carries a data source's selection changes; a list holder implements it to receive them and
 * passes each call unchanged to its own listener.
 */
package com.tencent.mtt.page.list;

import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * Told when the selected rows of a list change: the selected items, how many they are, and
 * whether more are still to be loaded.
 */
public interface OnSelectionChangedListener {
    void onSelectionChanged(ArrayList<PageItem> pageData, int pageSize, boolean hasMore);
}
