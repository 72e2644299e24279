/*
 * Plain holder for one rendered tile: the constructor stores the rectangle and the two scale
 * sizes, and leaves bitmap null until a caller assigns it.
 */
package com.SyneDor;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One tile of a page drawn into its own bitmap: rect is the tile in output pixels, width and
 * offsetX the output width and height the whole page is scaled to.
 */
public class ImagePiece {
    public Rect rect;
    public float width;
    public float offsetX;
    public Bitmap bitmap;

    public ImagePiece(Rect rect, float width, float offsetX) {
        this.rect = rect;
        this.width = width;
        this.offsetX = offsetX;
        this.bitmap = null;
    }
}
