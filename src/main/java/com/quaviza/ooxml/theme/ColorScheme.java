/*
 * Looks up a scheme color as the child named name, returning null if it is absent.
 */
package com.quaviza.ooxml.theme;

import com.quaviza.ooxml.XmlNode;

public class ColorScheme extends XmlNode {

	public XmlNode findElement(String name) {
		return getChild(name);
	}
}
