package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * custGeom or preset shape definition: avLst, gdLst, rect and pathLst children.
 */
public class GeometryDefinition extends XmlNode {
}
