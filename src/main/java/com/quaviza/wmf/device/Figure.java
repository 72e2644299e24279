package com.quaviza.wmf.device;

/**
 * Empty marker returned by loadFont, grouped under GdiObject.
 */
public interface Figure extends GdiObject {
}
