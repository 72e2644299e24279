/*
 * Immutable pair of a row type code and its display title, built by CleanEntryManager and shown by
 * CleanItemView.
 */
package com.tencent.mtt.fileclean.page.item;

/**
 * One row of the clean list. Types: 1 WeChat, 2 QQ, 3 enable notifications, 4 event only,
 * 5 notification permission.
 */
public class CleanEntry {
    public final int type;
    public final String title;

    public CleanEntry(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
