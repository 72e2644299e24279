package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node for a sldLayoutIdLst element; no members of its own.
 */
public class SlideLayoutIdList extends XmlNode {
	
}
