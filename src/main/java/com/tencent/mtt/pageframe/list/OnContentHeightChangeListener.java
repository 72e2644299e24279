/*
 * Receives the new summed row height, only when it differs from the last.
 */
package com.tencent.mtt.pageframe.list;

/**
 * Told by a list page when the height of all its rows changed.
 */
public interface OnContentHeightChangeListener {
    void onContentHeightChanged(int height);
}
