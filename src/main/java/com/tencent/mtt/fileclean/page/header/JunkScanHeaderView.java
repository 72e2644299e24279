/*
 * Cleaning-state header: setTotalSize recolours it through levelOf, while onJunkRemoved only
 * updates the readout and shows the removed path. The colour therefore stays at the level of the
 * starting size.
 */
package com.tencent.mtt.fileclean.page.header;

import android.content.Context;

import com.tencent.mtt.fileclean.bean.JunkItem;

/**
 * Header shown while the junk is cleaned: the size still left and the item being removed.
 */
public class JunkScanHeaderView extends JunkHeaderView {

    public JunkScanHeaderView(Context context) {
        super(context);
    }

    public void setTotalSize(long totalSize) {
        showSize(totalSize);
        setLevel(levelOf(totalSize));
    }

    public void onJunkRemoved(JunkItem item, long totalSize) {
        // A negative remaining size is shown as 0.
        showSize(Math.max(0, totalSize));
        descView.setText(item.getPath());
    }
}
