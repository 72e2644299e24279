package com.tencent.mtt.pageframe.list;

/**
 * Told when a clickable row of a list page is clicked.
 */
public interface ItemClickListener {
    void onItemClick(PageItem item);
}
