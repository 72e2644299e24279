package com.quaviza.wmf.device;

/**
 * Empty marker returned by createShape, grouped under Element2.
 */
public interface TalmeTix extends Element2 {
}
