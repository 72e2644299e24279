/*
 * Builds one path as an XmlNode tree: the constructor sets the path's optional size, fill and
 * stroke attributes, and each drawing method appends one command child with its values as
 * attributes. Children keep call order, so commands must be issued in the order they are to be
 * drawn.
 */
package com.quaviza.format.drawing.shape;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * One path of a geometry. Each drawing command is kept in order as a child node named after the
 * command, its values as attributes, in the units of the path's coordinate size.
 */
public class PathBuilder extends XmlNode {

    public PathBuilder(String width, String height, String fill, String stroke) {
        this.name = "path";
        // A null argument leaves its attribute off entirely rather than writing an empty value.
        if (width != null) {
            setAttribute("w", width);
        }
        if (height != null) {
            setAttribute("h", height);
        }
        if (fill != null) {
            setAttribute("fill", fill);
        }
        if (stroke != null) {
            setAttribute("stroke", stroke);
        }
    }

    /**
     * keys and values are parallel arrays read by index, so values must be at least as long as
     * keys.
     */
    private XmlNode command(String name, String[] keys, String[] values) {
        XmlNode node = new XmlNode();
        node.name = name;
        for (int i = 0; i < keys.length; i++) {
            node.setAttribute(keys[i], values[i]);
        }
        addChild(node);
        return node;
    }

    public void moveTo(String x, String y) {
        command("moveTo", new String[]{"x", "y"}, new String[]{x, y});
    }

    public void lineTo(String x, String y) {
        command("lnTo", new String[]{"x", "y"}, new String[]{x, y});
    }

    public void curveTo(String x1, String y1, String x2, String y2, String x3, String y3) {
        command("cubicBezTo", new String[]{"x1", "y1", "x2", "y2", "x3", "y3"}, new String[]{x1, y1, x2, y2, x3, y3});
    }

    /**
     * An ellipse arc from a start angle sweeping by an angle (VML ae and al); moveFirst starts a new
     * sub-path at the arc's start.
     */
    public void angleEllipse(String widthRadius, String heightRadius, String startAngle, String sweepAngle, boolean moveFirst) {
        XmlNode node = command("arcTo", new String[]{"wR", "hR", "stAng", "swAng"}, new String[]{widthRadius, heightRadius, startAngle, sweepAngle});
        if (moveFirst) {
            // move appears only when requested and is never written as "0".
            node.setAttribute("move", "1");
        }
    }

    /**
     * An arc of the ellipse inside the box left, top, right, bottom from the start point to the end
     * point (VML ar, at, wr, wa).
     */
    public void arc(String left, String top, String right, String bottom, String startX, String startY, String endX, String endY, boolean clockwise, boolean moveFirst) {
        XmlNode node = command("ellipseArc", new String[]{"l", "t", "r", "b", "x1", "y1", "x2", "y2"}, new String[]{left, top, right, bottom, startX, startY, endX, endY});
        // Unlike move, clockwise is always written, as "1" or "0".
        node.setAttribute("clockwise", clockwise ? "1" : "0");
        if (moveFirst) {
            node.setAttribute("move", "1");
        }
    }

    public void close() {
        command("close", new String[0], new String[0]);
        // Besides the close command, the inherited closed flag marks the whole path as closed.
        this.closed = true;
    }
}
