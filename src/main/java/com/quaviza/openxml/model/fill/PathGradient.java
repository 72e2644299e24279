package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * path of a gradient fill, with its path attribute and fillToRect child.
 */
public class PathGradient extends XmlNode {
}
