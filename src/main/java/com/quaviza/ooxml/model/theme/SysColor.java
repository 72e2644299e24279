package com.quaviza.ooxml.model.theme;

import com.quaviza.ooxml.XmlNode;

/**
 * sysClr of a theme colour.
 */
public class SysColor extends XmlNode {
}
