package com.SyneDor.layout;

import android.graphics.RectF;

/**
 * The row a box holds on one page: its place and size in the parent, the content bounds inside
 * it, the children placed from horizontalRelativeTo up to verticalRelativeTo, and the vertical
 * alignment shift kept in rotation.
 */
public class ImagePlacement {
    public float x = 0;
    public float y = 0;
    public float width = 0;
    public float height = 0;
    public RectF bounds = new RectF();
    public float rotation = 0;
    public int horizontalRelativeTo = 0;
    public int verticalRelativeTo = 0;
    public boolean anchored = false;
}
