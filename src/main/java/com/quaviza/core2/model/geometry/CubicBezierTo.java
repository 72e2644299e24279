/*
 * Node for cubicBezTo that reads its three pt children by position. Child 0 gives x1 and y1, child
 * 1 gives x2 and y2, and child 2 gives the end point x3 and y3.
 */
package com.quaviza.core2.model.geometry;

/**
 * cubicBezTo: two control points and the end point.
 */
public class CubicBezierTo extends PathPoint {
    public CubicBezierTo() {
        this.name = "cubicBezTo";
    }

    public String getX1() {
        return coordinate(0, "x");
    }

    public String getY1() {
        return coordinate(0, "y");
    }

    public String getX2() {
        return coordinate(1, "x");
    }

    public String getY2() {
        return coordinate(1, "y");
    }

    /**
     * The end point is the third pt child.
     */
    public String getX3() {
        return coordinate(2, "x");
    }

    public String getY3() {
        return coordinate(2, "y");
    }
}
