package com.quaviza.wmf.device;

/**
 * Empty marker returned by loadFont, grouped under Element2.
 */
public interface Figure extends Element2 {
}
