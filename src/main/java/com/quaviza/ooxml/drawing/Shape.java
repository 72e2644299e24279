package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a shape element; adds no members to XmlNode.
 */
public class Shape extends XmlNode {

}
