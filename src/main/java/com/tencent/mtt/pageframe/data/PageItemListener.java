package com.tencent.mtt.pageframe.data;

import com.tencent.mtt.pageframe.list.PageItem;

/**
 * Told when an item of a page changes.
 */
public interface PageItemListener {
    void onPageItemChanged(PageItem item);
}
