/*
 * Reads a pattern fill: the prst attribute as a string, and the bgClr and fgClr children as
 * ColorChoice.
 */
package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * pattFill: preset name and its bgClr and fgClr children.
 */
public class PatternFillNode extends XmlNode {

	public String getPreset() {
		return getAttribute("prst");
	}

	public ColorChoice getBackgroundColor() {
		XmlNode color = getChild("bgClr");
		// A bgClr child that is not a ColorChoice throws ClassCastException.
		return color != null ? (ColorChoice) color : null;
	}

	public ColorChoice getForegroundColor() {
		XmlNode color = getChild("fgClr");
		return color != null ? (ColorChoice) color : null;
	}
}
