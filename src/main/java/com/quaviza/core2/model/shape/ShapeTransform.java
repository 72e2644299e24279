/*
 * Reads a transform element's offset, extent, child offset and child extent through the shared get
 * helper, and its rotation and flips from its own attributes. No value is parsed or converted, so
 * callers get the stored strings and must parse them.
 */
package com.quaviza.core2.model.shape;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * xfrm: rotation and flips as attributes; off, ext, chOff and chExt as children, in EMU.
 */
public class ShapeTransform extends XmlNode {

    /**
     * Gives null when the child element is absent, so each getter returns null for a missing off,
     * ext, chOff or chExt.
     */
    private String get(String child, String attribute) {
        XmlNode node = getChild(child);
        return node != null ? node.getAttribute(attribute) : null;
    }

    private boolean isOn(String attribute) {
        // Only "1" or "true" in any case counts as on; an absent attribute, "0" or any other value
        // gives false.
        String value = getAttribute(attribute);
        return value != null && (value.equals("1") || value.equalsIgnoreCase("true"));
    }

    public String getOffsetX() {
        return get("off", "x");
    }

    public String getOffsetY() {
        return get("off", "y");
    }

    public String getWidth() {
        return get("ext", "cx");
    }

    public String getHeight() {
        return get("ext", "cy");
    }

    public String getChildOffsetX() {
        return get("chOff", "x");
    }

    public String getChildOffsetY() {
        return get("chOff", "y");
    }

    public String getChildWidth() {
        return get("chExt", "cx");
    }

    public String getChildHeight() {
        return get("chExt", "cy");
    }

    public String getRotation() {
        return getAttribute("rot");
    }

    public boolean isFlipH() {
        return isOn("flipH");
    }

    public boolean isFlipV() {
        return isOn("flipV");
    }
}
