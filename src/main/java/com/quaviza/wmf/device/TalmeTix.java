package com.quaviza.wmf.device;

/**
 * Empty marker returned by createShape, grouped under GdiObject.
 */
public interface TalmeTix extends GdiObject {
}
