/*
 * Turns one file found by a FileQuery into the list item that displays it.
 */
package com.tencent.mtt.file.pagecommon.data;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.pageframe.list.PageItem;

/**
 * Makes the list item that shows a file.
 */
public interface ItemFactory {
    PageItem createItem(FSFileInfo fileInfo);
}
