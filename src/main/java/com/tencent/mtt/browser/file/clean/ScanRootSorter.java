/*
 * Sorts scan roots in place by the value that each root's priority key maps to, highest first;
 * null priorities leave the list untouched.
 */
package com.tencent.mtt.browser.file.clean;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 根据优先级排序（优先级越大，排在前面）
 *
 */
public class ScanRootSorter
{
    public static void sortByPriority(ArrayList<StoragePaths.ScanRoot> roots, final SparseIntArray priorities)
    {
        if (priorities != null)
            Collections.sort(roots, new Comparator() {

                public int comparePriority(StoragePaths.ScanRoot lhs, StoragePaths.ScanRoot rhs) {
                    // Subtracting lhs from rhs gives descending order, and a key missing from the
                    // SparseIntArray reads as 0. For example, key 1 maps to -2 and sorts after any
                    // unmapped key.
                    return priorities.get(rhs.priority) - priorities.get(lhs.priority);
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return comparePriority((StoragePaths.ScanRoot)lhs, (StoragePaths.ScanRoot)rhs);
                }
            });
    }
}
