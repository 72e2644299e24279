/*
 * Called by JunkExpandableListView only when the top group or its expanded state changes, not on
 * every frame.
 */
package com.tencent.mtt.fileclean.page.list;

import com.tencent.mtt.fileclean.page.group.JunkGroupHeaderView;

/**
 * Fills the pinned header with the group at the top of the list.
 */
public interface PinnedHeaderBinder {
    void onBind(JunkGroupHeaderView groupHeaderView, int groupPosition, boolean isExpaned);
}
