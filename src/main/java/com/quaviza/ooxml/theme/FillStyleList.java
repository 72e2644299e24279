/*
 * Returns fill styles by zero-based child position; FormatScheme converts its one-based indexes
 * before calling.
 */
package com.quaviza.ooxml.theme;

import com.quaviza.ooxml.XmlNode;

public class FillStyleList extends XmlNode {

	public XmlNode getStyleAt(int idx) {
		XmlNode node = getChildAt(idx);
		if (node == null)
			return null;

		return node;
	}
}
