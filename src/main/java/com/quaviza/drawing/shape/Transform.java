/*
 * Reads a transform element's offsets, extents, rotation and flip flags. Positions and sizes come
 * from child elements as raw attribute strings: off and ext give x, y, cx and cy, and chOff and
 * chExt give the same attributes under their own getters. Every string getter returns null when
 * its child element is missing, and no value is parsed or scaled.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class Transform extends XmlNode {

    public XmlNode getChildOffset () {
        return getChild("chOff");
    }

    public XmlNode getChildExtent () {
        return getChild("chExt");
    }

    /**
     * Reads x from chOff, not from off; getOffsetX reads the latter.
     */
    public String getChildOffsetX () {
        XmlNode chOff = getChildOffset();
        if (chOff != null)
            return chOff.getAttribute("x");
        return null;
    }

    public String getChildOffsetY () {
        XmlNode chOff = getChildOffset();
        if (chOff != null)
            return chOff.getAttribute("y");
        return null;
    }

    public String getChildExtentWidth () {
        XmlNode chExt = getChildExtent();
        if (chExt != null)
            return chExt.getAttribute("cx");
        return null;
    }

    public String getChildExtentHeight () {
        XmlNode chExt = getChildExtent();
        if (chExt != null)
            return chExt.getAttribute("cy");
        return null;
    }


    /**
     * Reads x from the off element returned by getOffset.
     */
    public String getOffsetX () {
        XmlNode chOff = getOffset();
        if (chOff != null)
            return chOff.getAttribute("x");
        return null;
    }

    public String getOffsetY () {
        XmlNode chOff = getOffset();
        if (chOff != null)
            return chOff.getAttribute("y");
        return null;
    }

    public String getExtentWidth () {
        XmlNode chExt = getExtent();
        if (chExt != null)
            return chExt.getAttribute("cx");
        return null;
    }

    public String getExtentHeight () {
        XmlNode chExt = getExtent();
        if (chExt != null)
            return chExt.getAttribute("cy");
        return null;
    }


    public XmlNode getOffset () {
        return getChild("off");
    }

    public XmlNode getExtent () {
        return getChild("ext");
    }

    /**
     * Returns true only for "1" or "true" in any letter case, such as "TRUE"; "0", "false" or a
     * missing flipV all give false.
     */
    public boolean isFlipVertical() {
        String f = getAttribute("flipV");
        return f != null && (f.equalsIgnoreCase("1") || f.equalsIgnoreCase("true"));
    }

    public boolean isFlipHorizontal() {
        String f = getAttribute("flipH");
        return f != null && (f.equalsIgnoreCase("1") || f.equalsIgnoreCase("true"));
    }

    /**
     * Returns the raw rot text, unparsed, or null when it is absent.
     */
    public String getRotation() {
        return getAttribute("rot");
    }
}
