package com.quaviza.drawing3;

/**
 * Empty marker returned by decodeGlyph and decodeGlyphAt, grouped under Element2.
 */
public interface Glyph extends Element2 {
}
