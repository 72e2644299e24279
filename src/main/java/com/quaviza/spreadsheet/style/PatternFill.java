/*
 * Pattern fill with a pattern type and fgColor and bgColor children; getColor picks which of the
 * two colors is shown.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class PatternFill extends ElementNode {

	public String getPatternType() {
		return this.getAttribute("patternType");
	}

	public StyleColor getForegroundColor() {
	    ElementNode clr = this.getChild("fgColor");
	    return clr != null ? (StyleColor)clr : null;
	}
 
	public StyleColor getBackgroundColor() {
	    ElementNode clr = this.getChild("bgColor");
	    return clr != null ? (StyleColor)clr : null;
	}
	
	/**
	 * A missing type or "none" gives null. "solid" gives the fgColor child. Any other type, such
	 * as "gray125", gives the bgColor child. Case is ignored when comparing types.
	 */
	public StyleColor getColor() {
		String patternType = this.getPatternType();
		if (patternType != null) {
			if (patternType.equalsIgnoreCase("none")) return null;
			if (patternType.equalsIgnoreCase("solid")) return this.getForegroundColor();
			return this.getBackgroundColor();
		} else {
			return null;
		}	
	}

}
