/*
 * A flattened history list row, either a day header or one visit.
 */
package com.tencent.mtt.browser.history;

/**
 * One row of the history list: a day's title (isGroup) or a visit of that day.
 */
public class HistoryListItem {
    public boolean isGroup;
    public String title;
    public int height;
    public History history;
    public int groupLastIndex;
}
