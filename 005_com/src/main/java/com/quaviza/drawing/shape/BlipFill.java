package com.quaviza.drawing.shape;

import com.quaviza.ooxml.drawing.fill.FillRectSettings;
import com.quaviza.ooxml.drawing.fill.RectBounds;
import com.quaviza.ooxml.drawing.fill.TileProperties;
import com.quaviza.ooxml.XmlNode;

/**
 * srcRect, stretch and tile are looked up separately; each is null when absent.
 */
public class BlipFill extends XmlNode {
    
    public RectBounds getSrcRect () {
        XmlNode srcRect = getChild("srcRect");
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
