package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a background; adds no members to XmlNode.
 */
public class Background extends XmlNode {
}
