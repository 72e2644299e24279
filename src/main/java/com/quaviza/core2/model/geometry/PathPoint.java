/*
 * Base class for path commands that reads point coordinates from pt children chosen by position.
 */
package com.quaviza.core2.model.geometry;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * A drawing command whose points are its pt children, in order; each coordinate is a guide name
 * or a number.
 */
public class PathPoint extends XmlNode {

    protected String coordinate(int index, String axis) {
        // index counts pt children from zero, and axis is the attribute name, "x" or "y".
        XmlNode point = getChildAt(index);
        return point != null ? point.getAttribute(axis) : null;
    }
}
