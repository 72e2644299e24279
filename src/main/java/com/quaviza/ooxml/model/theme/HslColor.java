package com.quaviza.ooxml.model.theme;

import com.quaviza.ooxml.XmlNode;

/**
 * hslClr of a theme colour.
 */
public class HslColor extends XmlNode {
}
