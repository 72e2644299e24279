package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a clrMapOvr element (the colour mapping override); adds no members to XmlNode.
 */
public class ColorMapOverride extends XmlNode {
}
