/*
 * Callbacks for a junk scan: its start, each removed item, and its end.
 */
package com.tencent.mtt.fileclean.callback;

import com.tencent.mtt.fileclean.bean.JunkItem;

public interface JunkScanListener {
    void onScanStart();

    void onJunkRemoved(JunkItem item);

    void onScanFinished(long totalSize, boolean refresh);
}
