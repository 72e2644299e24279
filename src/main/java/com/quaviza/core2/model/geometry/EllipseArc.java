/*
 * VML-style arc node whose box and endpoints are raw attribute strings. clockwise is a plain field
 * rather than an attribute, so whoever builds the node sets the direction.
 */
package com.quaviza.core2.model.geometry;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * An arc of the ellipse inside the box l, t, r, b from the start point (x1, y1) to the end point
 * (x2, y2), the way VML ar, at, wr and wa draw it.
 */
public class EllipseArc extends XmlNode {
    /**
     * No attribute feeds this field, so it stays false unless the builder sets it. An arc from ar
     * or at would keep false, while wr or wa would need it set to true.
     */
    public boolean clockwise = false;

    public String getLeft() {
        return getAttribute("l");
    }

    public String getTop() {
        return getAttribute("t");
    }

    public String getRight() {
        return getAttribute("r");
    }

    public String getBottom() {
        return getAttribute("b");
    }

    public String getStartX() {
        return getAttribute("x1");
    }

    public String getStartY() {
        return getAttribute("y1");
    }

    public String getEndX() {
        return getAttribute("x2");
    }

    public String getEndY() {
        return getAttribute("y2");
    }
}
