/*
 * Node for lnTo whose target point comes from its first pt child.
 */
package com.quaviza.core2.model.geometry;

/**
 * lnTo: the point it goes to.
 */
public class LineTo extends PathPoint {
    public LineTo() {
        this.name = "lnTo";
    }

    public String getX() {
        return coordinate(0, "x");
    }

    public String getY() {
        return coordinate(0, "y");
    }
}
