package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * close of a path.
 */
public class Close extends XmlNode {
}
