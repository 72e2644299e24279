/*
 * Typed access to the lin and path children of a gradient fill.
 */
package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * gradFill: children gsLst and lin or path, keyed by element name.
 */
public class GradientFillNode extends XmlNode {

	public LinearGradient getLinear() {
		XmlNode lin = getChild("lin");
		// A lin child of any other node type throws ClassCastException here.
		return lin != null ? (LinearGradient) lin : null;
	}

	public PathGradient getPath() {
		XmlNode path = getChild("path");
		return path != null ? (PathGradient) path : null;
	}
}
