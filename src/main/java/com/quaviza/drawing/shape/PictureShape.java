/*
 * Adds blip lookup through blipFill to the shape accessors, and moves the non-visual lookups to
 * start at nvPicPr.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class PictureShape extends AutoShape {
    
    /// Returns the blip element.
    public XmlNode getBlip () {
        // Returns null without a blipFill child; otherwise returns that child's blip.
        XmlNode fill = getBlipFill();
        return fill != null ? fill.getChild("blip") : null;
    }

    public BlipFill getBlipFill () {
        XmlNode fill = getChild("blipFill");
        return fill != null ? (BlipFill)fill : null;
    }

    public String getEmbedId () {
        XmlNode blip = getBlip();
        return blip != null ? blip.getAttribute("embed") : null;
    }


    /**
     * Inherited placeholder and hidden lookups now walk from nvPicPr instead of nvSpPr.
     */
    @Override
    public XmlNode getNonVisualProperties () {
        return getChild("nvPicPr");
    }
}
