/*
 * Reads the stretch insets from the fillRect child rather than from the stretch element's own
 * attributes.
 */
package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * stretch of a picture fill; the insets are those of its fillRect child.
 */
public class StretchInfo extends XmlNode {

	private String inset(String key) {
		XmlNode rect = getChild("fillRect");
		// Every inset is null when there is no fillRect child, so callers must supply their own
		// default.
		return rect != null ? rect.getAttribute(key) : null;
	}

	public String getLeft() {
		return inset("l");
	}

	public String getTop() {
		return inset("t");
	}

	public String getRight() {
		return inset("r");
	}

	public String getBottom() {
		return inset("b");
	}
}
