package com.quaviza.ooxml.model.textprops;

import com.quaviza.ooxml.XmlNode;

/**
 * Text colour holder (buClr, solid colour) with one colour element.
 */
public class ColorChoice extends XmlNode {
}
