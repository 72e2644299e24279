package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a connector element; adds no members to XmlNode.
 */
public class Connector extends XmlNode {

}
