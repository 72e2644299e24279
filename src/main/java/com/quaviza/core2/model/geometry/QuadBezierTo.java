/*
 * Node for quadBezTo. Child 0 gives the control point x1 and y1, and child 1 gives the end point
 * x2 and y2.
 */
package com.quaviza.core2.model.geometry;

/**
 * quadBezTo: the control point and the end point.
 */
public class QuadBezierTo extends PathPoint {
    public QuadBezierTo() {
        this.name = "quadBezTo";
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
}
