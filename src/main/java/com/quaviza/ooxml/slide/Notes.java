package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for notes; adds no members to XmlNode.
 */
public class Notes extends XmlNode {
}
