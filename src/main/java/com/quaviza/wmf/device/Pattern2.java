package com.quaviza.wmf.device;

/**
 * Empty marker for brushes, which lets a brush pass wherever Element2 is expected.
 */
public interface Pattern2 extends Element2 {
}
