package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * avLst: adjust value guides in document order.
 */
public class AdjustList extends XmlNode {
}
