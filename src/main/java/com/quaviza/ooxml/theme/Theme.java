/*
 * Entry point for theme lookups. Each method goes through the themeElements child and hands the
 * call to ThemeElements, which reaches the color or format scheme. Indexes pass through unchanged,
 * so getFillStyleAt follows FormatScheme's 0 and 1000 rules and getLineStyleAt is one-based.
 */
package com.quaviza.ooxml.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.LineProperties;

public class Theme extends XmlNode {

	public ThemeElements getThemeElements(){
		XmlNode node = getChild("themeElements");
		return (node != null ? (ThemeElements)node : null);
	}

	public XmlNode getColorByName(String name){
		ThemeElements elements = getThemeElements();
		return (elements != null ? elements.getColorByName(name) : null);
	}
	
	public XmlNode getFillStyleAt(int idx) {
		ThemeElements elements = getThemeElements();
		return (elements != null ? elements.getFillStyleAt(idx) : null);
	}
	
	public LineProperties getLineStyleAt(int idx){
		ThemeElements elements = getThemeElements();
		return (elements != null ? elements.getLineStyleAt(idx) : null);
	}
}
