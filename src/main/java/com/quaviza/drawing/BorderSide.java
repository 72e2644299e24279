/*
 * Names the four sides of a rectangle, one constant for each side.
 */
package com.quaviza.drawing;

public enum BorderSide {
    left,
    right,
    top,
    bottom
}
