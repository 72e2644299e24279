package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Path command element holding a single point (child 0).
 * GeometryPath uses it for the "moveTo" command.
 */
public class MoveToPoint extends ElementNode {

    public MoveToPoint() {
    }

    /**
    * Returns the point x coordinate.
    */
    public String getX0() {
        // The single point is child 0, added by GeometryPath.moveTo. x and y are returned as the
        // stored strings.
        ElementNode child = getChildAt(0);
        return child != null ? child.getAttribute("x") : null;
    }

    /**
    * Returns the point y coordinate.
    */
    public String getY0() {
        ElementNode child = getChildAt(0);
        return child != null ? child.getAttribute("y") : null;
    }
}
