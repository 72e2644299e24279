package com.tencent.mtt.fileclean.bean;

import com.tencent.mtt.browser.file.fileclean.beacon.JunkCleanItem;

/**
 * One junk entry that the scan found: a file or a folder and its size in bytes.
 */
public class JunkItem {
    public final JunkCleanItem item;

    public JunkItem(JunkCleanItem item) {
        this.item = item;
    }

    public String getPath() {
        return item.path;
    }

    public long getSize() {
        return item.size;
    }
}
