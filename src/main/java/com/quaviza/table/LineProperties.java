package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

public class LineProperties extends XmlNode {

    /**
     * Fill of the line: no, solid, gradient or pattern fill
     */
    public XmlNode getFill() {
        // Checks noFill, solidFill, gradFill and pattFill in that order and returns the first one
        // present. Returns null if none exists.
        XmlNode n = getChild("noFill");
        if (n == null) {

            // solid color fill
            n = getChild("solidFill");
            if (n == null) {

                // gradient fill
                n = getChild("gradFill");
                if (n == null) {

                    // pattern fill
                    n = getChild("pattFill");
                }
            }
        }
        return n;
    }

    /**
     * Dash Stroke Preset
     */
    public String getDashValue() {
        // Returns the preset dash name from val, or null when prstDash is absent.
        XmlNode n = getChild("prstDash");
        if (n != null) {
            return n.getAttribute("val");
        }
        return null;
    }

    /**
     * Round Line Join
     */
    public boolean isRound() {
        return (getChild("round") != null);
    }

    /**
     * Bevel Line Join
     */
    public boolean isBevel() {
        return (getChild("bevel") != null);
    }

    /**
     * Miter Line Join limit
     */
    public String getMiterLimit() {
        // Returns the limit as the raw lim string. Null when there is no miter child or no lim
        // attribute.
        XmlNode n = getChild("miter");
        if (n != null) {
            return n.getAttribute("lim");
        }
        return null;
    }

    /**
     * Line head end decoration
     */
    public XmlNode getHeadEnd() {
        return getChild("headEnd");
    }

    /**
     * Line tail end decoration
     */
    public XmlNode getTailEnd() {
        return getChild("tailEnd");
    }

}
