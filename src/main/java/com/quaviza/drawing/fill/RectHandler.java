/*
 * Reads a rectangle element's "l", "t", "r" and "b" edge attributes into a RectBounds node and
 * skips any that are absent. This class overrides no child or text callback.
 */
package com.quaviza.drawing.fill;

import com.quaviza.openxml.model.fill.RectBounds;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class RectHandler extends ElementHandler {
	public RectHandler() {
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new RectBounds();
		// The edge values stay as strings, and nothing is parsed or range-checked here.
		String left = attributes.getValue("l");
		String top = attributes.getValue("t");
		String right = attributes.getValue("r");
		String bottom = attributes.getValue("b");
		if (left != null) {
			result.putAttribute("l", left);
		}
		if (top != null) {
			result.putAttribute("t", top);
		}
		if (right != null) {
			result.putAttribute("r", right);
		}
		if (bottom != null) {
			result.putAttribute("b", bottom);
		}
	}

}
