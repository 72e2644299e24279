package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * Colour holder (bgClr, fgClr): the colour is its child keyed by element name.
 */
public class ColorChoice extends XmlNode {
}
