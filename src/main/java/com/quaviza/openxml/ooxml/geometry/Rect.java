package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * Text rectangle of a geometry: l, t, r and b guide references.
 */
public class Rect extends XmlNode {
}
