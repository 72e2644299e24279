/*
 * Axis-aligned rectangle stored as four edges. Width and height are differences of those edges, so
 * reversed edges give negative sizes.
 */
package com.quaviza.core2.model.geometry;

/**
 * Rectangle in EMU used while a shape geometry is laid out.
 */
public class Rect {
    public double left = 0;
    public double top = 0;
    public double right = 0;
    public double bottom = 0;

    public double width() {
        return right - left;
    }

    public double height() {
        return bottom - top;
    }
}
