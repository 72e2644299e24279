package com.quaviza.ooxml.model.theme;

import com.quaviza.ooxml.XmlNode;

/**
 * scrgbClr of a theme colour.
 */
public class ScRgbColor extends XmlNode {
}
