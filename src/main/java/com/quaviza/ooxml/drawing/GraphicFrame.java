package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a graphic frame; adds no members to XmlNode.
 */
public class GraphicFrame extends XmlNode {

}
