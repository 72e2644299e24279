/*
 * Gives typed access to three child elements of a blip fill node, each fetched by element name
 * with getChild and cast to a fill model class.
 */
package com.quaviza.drawing.shape;

import com.quaviza.openxml.model.fill.FillRectSettings;
import com.quaviza.openxml.model.fill.RectBounds;
import com.quaviza.openxml.model.fill.TileProperties;
import com.quaviza.ooxml.XmlNode;

/**
 * srcRect, stretch and tile are looked up separately; each is null when absent.
 */
public class BlipFill extends XmlNode {
    
    public RectBounds getSrcRect () {
        XmlNode srcRect = getChild("srcRect");
        // The cast requires the child to have been built as RectBounds; any other XmlNode subclass
        // throws ClassCastException.
        return srcRect != null ? (RectBounds)srcRect : null;
    }

    public FillRectSettings getStretch () {
        XmlNode stretch = getChild("stretch");
        return stretch != null ? (FillRectSettings)stretch : null;
    }

    public TileProperties getTile () {
        XmlNode tile = getChild("tile");
        return tile != null ? (TileProperties)tile : null;
    }
}
