package com.quaviza.wmf.device;

/**
 * Empty root type that lets addElement and removeElement take any element.
 */
public interface GdiObject {
}
