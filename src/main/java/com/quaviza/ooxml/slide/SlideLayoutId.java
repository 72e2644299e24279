package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a sldLayoutId element (a layout id and its rId); adds no members to XmlNode.
 */
public class SlideLayoutId extends XmlNode {
}
