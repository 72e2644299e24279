package com.quaviza.ooxml.model.theme;

import com.quaviza.ooxml.XmlNode;

/**
 * prstClr of a theme colour.
 */
public class PresetColor extends XmlNode {
}
