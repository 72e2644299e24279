/*
 * Declares callbacks to add, update and remove HistoryItem entries, each receiving one item.
 */
package com.tencent.mtt.base.webview.callbacks;

import com.tencent.mtt.base.webview.common.HistoryItem;

public interface NavigationListener {
    void addHistoryItem(HistoryItem item);

    void updateHistoryItem(HistoryItem item);

    void removeHistoryItem(HistoryItem item);
}
