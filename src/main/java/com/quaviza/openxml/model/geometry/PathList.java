package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * pathLst: the paths in document order.
 */
public class PathList extends XmlNode {
}
