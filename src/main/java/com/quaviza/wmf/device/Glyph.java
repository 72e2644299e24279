package com.quaviza.wmf.device;

/**
 * Empty marker returned by decodeGlyph and decodeGlyphAt, grouped under Element2.
 */
public interface Glyph extends Element2 {
}
