/*
 * A mutable pair of public fields with no checks; both start at 0.
 */
package com.tencent.mtt.view.common;

/**
 * The size of a view, in pixels.
 */
public class ViewSize {
    public int width;
    public int height;
}
