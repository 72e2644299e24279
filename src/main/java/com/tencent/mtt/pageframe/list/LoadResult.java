/*
 * A single open field, null until a caller sets it.
 */
package com.tencent.mtt.pageframe.list;

/**
 * What a list shows of a load besides its items: the hint shown when nothing was found.
 */
public class LoadResult {
    public String emptyText;
}
