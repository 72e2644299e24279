/*
 * Places one column by its left edge and width, with its right edge kept in the inherited field.
 */
package com.quaviza.drawing;

/**
 * One column laid out in sheet units, without the row header strip.
 */
public class ColumnEntry extends ColumnSlot {
    private final int index;
    public float left;
    public float width;
    public boolean hidden;

    public ColumnEntry(int index, float left, float width, boolean hidden) {
        this.index = index;
        this.left = left;
        // A hidden column gets zero width, so its right edge equals its left: left 100 and hidden
        // give right 100.
        this.width = hidden ? 0 : width;
        this.hidden = hidden;
        this.right = left + this.width;
    }

    public int getIndex() {
        return index;
    }
}
