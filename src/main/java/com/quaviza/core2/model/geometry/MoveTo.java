/*
 * Node for moveTo whose target point is read from its first pt child.
 */
package com.quaviza.core2.model.geometry;

/**
 * moveTo: the point it goes to.
 */
public class MoveTo extends PathPoint {
    public MoveTo() {
        this.name = "moveTo";
    }

    public String getX() {
        return coordinate(0, "x");
    }

    public String getY() {
        return coordinate(0, "y");
    }
}
