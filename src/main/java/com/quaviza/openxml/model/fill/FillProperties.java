/*
 * Picks the fill child of a fill holder, checking the fill element names in a fixed order and
 * returning the first that is present, or null.
 */
package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * Fill choice holder: one fill element keyed by its name.
 */
public class FillProperties extends XmlNode {

	/**
	 * The first fill element present among the children, or null.
	 */
	public XmlNode getFill() {
		// When several fill children exist, this order decides which one wins, with noFill before
		// solidFill and so on.
		String[] names = {"noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill"};
		for (String name : names) {
			XmlNode fill = getChild(name);
			if (fill != null)
				return fill;
		}
		return null;
	}
}
