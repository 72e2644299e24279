package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a picture element; adds no members to XmlNode.
 */
public class Picture extends XmlNode {

}
