package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * gsLst: the stops in document order.
 */
public class GradientStopList extends XmlNode {
}
