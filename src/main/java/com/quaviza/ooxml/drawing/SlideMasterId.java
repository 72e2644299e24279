/*
 * Adds to XmlNode only a getter for the node's rId attribute.
 */
package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

public class SlideMasterId extends XmlNode {

	/**
	 * Returns the raw rId attribute; resolving it to a target happens elsewhere.
	 */
	public String getRelationId() {
		return getAttribute("rId");
	}
}
