package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.openxml.model.geometry.PathElement;

/**
 * path as built by PathHandler.
 */
public class Path extends PathElement {
}
