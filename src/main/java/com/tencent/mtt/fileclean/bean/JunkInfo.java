/*
 * Holds the scanned junk items; getTotalSize sums their current sizes as a long and gives 0 for an
 * empty list.
 */
package com.tencent.mtt.fileclean.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk of the last scan.
 */
public class JunkInfo {
    public final List<JunkItem> items = new ArrayList<JunkItem>();

    public long getTotalSize() {
        long size = 0;
        for (JunkItem item : items) {
            size += item.getSize();
        }
        return size;
    }
}
