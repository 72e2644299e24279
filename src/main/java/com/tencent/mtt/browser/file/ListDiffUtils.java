/*
 * Fills caller-owned lists with what was added and deleted between two snapshots, compared by
 * equals. It appends without clearing them first. Each contains is a linear scan, so the cost
 * grows with the product of the two sizes. An item repeated in newList but absent from oldList is
 * added once per repeat.
 */
package com.tencent.mtt.browser.file;

import java.util.List;

/**
 * Compares two lists by their items' equals.
 */
public class ListDiffUtils {

    /**
     * Adds to added the items of newList missing from oldList, and to deleted those of oldList
     * missing from newList.
     */
    public static void diff(List oldList, List newList, List added, List deleted) {
        for (Object item : newList) {
            if (!oldList.contains(item)) {
                added.add(item);
            }
        }
        for (Object item : oldList) {
            if (!newList.contains(item)) {
                deleted.add(item);
            }
        }
    }
}
