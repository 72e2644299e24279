/*
 * Turns one color element into a StyleColor node by copying its auto, indexed, rgb, theme and tint
 * attributes as raw strings. It is the shared leaf used here for border, font, pattern-fill,
 * gradient-stop and indexed palette colors. It has no children, so handleStart, handleText and
 * handleEnd do nothing.
 */
package com.quaviza.reader.styles;

import com.quaviza.spreadsheet.style.StyleColor;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class ColorHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
	}

	@Override
	public void handleText(char[] buffer, int start, int length) {
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new StyleColor();
		String value = null;
		// Unlike the boolean flags in the other handlers, auto is not normalized, so "true" and
		// "1" are each stored as given.
		value = attributes.getValue("auto");
		if (value != null) result.putAttribute("auto", value);
		value = attributes.getValue("indexed");
		if (value != null) result.putAttribute("indexed", value);
		value = attributes.getValue("rgb");
		if (value != null) result.putAttribute("rgb", value);
		value = attributes.getValue("theme");
		if (value != null) result.putAttribute("theme", value);
		value = attributes.getValue("tint");
		if (value != null) result.putAttribute("tint", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
	}
}
