/*
 * A bare right edge; ColumnEntry extends it with an index, left edge, width and hidden flag.
 */
package com.quaviza.drawing;

/**
 * The right edge of a column in sheet units; drawing anchors start from it.
 */
public class ColumnSlot {
    public float right;
}
