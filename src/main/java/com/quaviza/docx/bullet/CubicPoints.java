package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Cubic points element added by GeometryPath.
 * Stores three path points (child 0, child 1, child 2)
 * for a cubic Bezier curve.
 */
public class CubicPoints extends ElementNode {

    /** Cubic points */
    public CubicPoints() {
    }

    /**
    * Returns the first point x coordinate.
    */
    public String getX0() {
        // Points are read by position. Index 0 and 1 are the control points and index 2 is the end
        // point, matching the order in which cubicBezTo adds them. Coordinates stay unparsed
        // strings.
        ElementNode child = getChildAt(0);
        return child != null ? child.getAttribute("x") : null;
    }

    /**
    * Returns the first point y coordinate.
    */
    public String getY0() {
        ElementNode child = getChildAt(0);
        return child != null ? child.getAttribute("y") : null;
    }

    /**
    * Returns the second point x coordinate.
    */
    public String getX1() {
        ElementNode child = getChildAt(1);
        return child != null ? child.getAttribute("x") : null;
    }

    /**
    * Returns the second point y coordinate.
    */
    public String getY1() {
        ElementNode child = getChildAt(1);
        return child != null ? child.getAttribute("y") : null;
    }

    /**
    * Returns the third point x coordinate.
    */
    public String getX2() {
        ElementNode child = getChildAt(2);
        return child != null ? child.getAttribute("x") : null;
    }

    /**
    * Returns the third point y coordinate.
    */
    public String getY2() {
        ElementNode child = getChildAt(2);
        return child != null ? child.getAttribute("y") : null;
    }
}
