/*
 * Holds a cell's background fill color, 0 until one is set.
 */
package com.quaviza.drawing;

public class CellFill {
    public int color;

    final StyleTable owner;

    public CellFill(StyleTable owner) {
        this.owner = owner;
        color = 0;
    }
}
