package com.quaviza.drawing3;

/**
 * Empty marker returned by loadFont, grouped under Element2.
 */
public interface Figure extends Element2 {
}
