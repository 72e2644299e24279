package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * pt with x and y guide references.
 */
public class Point extends XmlNode {
}
