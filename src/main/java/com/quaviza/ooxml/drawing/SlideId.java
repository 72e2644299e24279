/*
 * An XmlNode whose one addition reads its rId attribute as a relationship id.
 */
package com.quaviza.ooxml.drawing;

import com.quaviza.ooxml.XmlNode;

public class SlideId extends XmlNode {

	/**
	 * Returns the raw rId attribute; no relationship target lookup happens here.
	 */
	public String getRelationId() {
		return getAttribute("rId");
	}
}
