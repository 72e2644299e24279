/*
 * Mutable record with public fields. Each instance allocates its own RectF for bounds, so two rows
 * never share one.
 */
package com.SyneDor.layout;

import android.graphics.RectF;

/**
 * The row a box holds on one page: its place and size in the parent, the content bounds inside
 * it, the children placed from firstChild up to lastChild, and the vertical
 * alignment shift kept in alignShift.
 */
public class PageRow {
    public float x = 0;
    public float y = 0;
    public float width = 0;
    public float height = 0;
    public RectF bounds = new RectF();
    public float alignShift = 0;
    public int firstChild = 0;
    public int lastChild = 0;
    public boolean anchored = false;
}
