package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Elliptic arc element ("eclipseArc") added by GeometryPath.
 * Stores four path points (child 0 to child 3).
 */
public class ArcPoints extends ElementNode {

    /** Whether arc uses fill rendering. */
    public boolean filled =false;

    /** Whether arc uses stroke rendering. */
    public boolean stroked =false;

    /** Arc points */
    public ArcPoints() {
    }

    /**
    * Returns the first point x coordinate.
    */
    public String getX0() {
        // Point order follows eclipseArc, which adds (x1,y1) through (x4,y4) as children 0 to 3.
        // eclipseArc sets only filled, so stroked keeps its default false on that path.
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

    /**
    * Returns the fourth point x coordinate.
    */
    public String getX3() {
        ElementNode child = getChildAt(3);
        return child != null ? child.getAttribute("x") : null;
    }

    /**
    * Returns the fourth point y coordinate.
    */
    public String getY3() {
        ElementNode child = getChildAt(3);
        return child != null ? child.getAttribute("y") : null;
    }
}
