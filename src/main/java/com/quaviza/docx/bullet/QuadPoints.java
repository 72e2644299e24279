package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Quad points element added by GeometryPath.
 * Stores two path points for a quadratic Bezier curve.
 */
public class QuadPoints extends ElementNode {

    /** Quad points */
    public QuadPoints() {
    }

    /**
    * Returns the first point x coordinate.
    */
    public String getX0() {
        // Index 0 is the control point and index 1 the end point, in the order quadBezTo adds
        // them. Values are returned as unparsed strings.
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
}
