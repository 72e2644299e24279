package com.quaviza.core2.model.geometry;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * path: its coordinate size, fill mode and stroke flag, with its drawing commands in order.
 */
public class GeometryPath extends XmlNode {
    public GeometryPath() {
        this.name = "path";
    }

    public long getWidth() {
        return toLong(getAttribute("w"));
    }

    public long getHeight() {
        return toLong(getAttribute("h"));
    }

    public String getFillMode() {
        return getAttribute("fill");
    }

    public boolean isStroked() {
        String stroke = getAttribute("stroke");
        return stroke == null || !(stroke.equals("0") || stroke.equalsIgnoreCase("false"));
    }

    private static long toLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
