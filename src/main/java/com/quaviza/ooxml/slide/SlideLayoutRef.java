package com.quaviza.ooxml.slide;

import com.quaviza.ooxml.XmlNode;

/**
 * Typed node with no members of its own.
 */
public class SlideLayoutRef extends XmlNode {
	
}
