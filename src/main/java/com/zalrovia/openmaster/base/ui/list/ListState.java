/*
 * Immutable pair of a folder path and a row index, plus one static flag shared by all lists and
 * set by ListHelper.
 */
package com.zalrovia.openmaster.base.ui.list;

/**
 * Where a file list stands: its folder and the first visible row.
 */
public class ListState {

    /**
     * Set when the screen size changed, so lists lay out their rows again.
     */
    public static boolean dirty = false;

    public final String path;
    public final int position;

    public ListState(String path, int position) {
        this.path = path;
        this.position = position;
    }
}
