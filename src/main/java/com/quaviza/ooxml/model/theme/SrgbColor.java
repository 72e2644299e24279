package com.quaviza.ooxml.model.theme;

import com.quaviza.ooxml.XmlNode;

/**
 * srgbClr of a theme colour.
 */
public class SrgbColor extends XmlNode {
}
