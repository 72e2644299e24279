package com.quaviza.wmf.device;

/**
 * Empty marker for brushes, which lets a brush pass wherever GdiObject is expected.
 */
public interface GdiBrush extends GdiObject {
}
