package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * solidFill: the colour is its child keyed by the colour element name.
 */
public class SolidFill extends XmlNode {
}
