package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * gdLst: shape guides in document order.
 */
public class GuideList extends XmlNode {
}
