/*
 * Wraps the scanner's JunkCleanItem and reads path and size from it; refresh writes the new size
 * back into that shared object, so every holder sees the change. Items start selected.
 */
package com.tencent.mtt.fileclean.bean;

import com.tencent.mtt.browser.file.fileclean.JunkScanner;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkCleanItem;

import java.io.File;

/**
 * One junk entry that the scan found: a file or a folder and its size in bytes, and whether it is
 * selected on the detail page.
 */
public class JunkItem {
    public final JunkCleanItem item;
    public boolean selected = true;

    public JunkItem(JunkCleanItem item) {
        this.item = item;
    }

    public String getPath() {
        return item.path;
    }

    public long getSize() {
        return item.size;
    }

    /**
     * Reads the size again from the disk, so what changed since the scan shows as it is now.
     */
    public void refresh() {
        item.size = JunkScanner.sizeOf(new File(item.path));
    }
}
