package com.quaviza.wmf.device;

/**
 * Empty marker returned by decodeGlyph and decodeGlyphAt, grouped under GdiObject.
 */
public interface Glyph extends GdiObject {
}
