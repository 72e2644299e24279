package com.quaviza.wmf.device;

/**
 * Empty marker for images from decodeImage and the picture methods.
 */
public interface Picture extends GdiObject {
}
