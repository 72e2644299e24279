/*
 * Resolves a theme color by index by passing the index through the themeElements child to
 * ThemeElements.getColor; the result is null when that child is missing.
 */
package com.quaviza.drawing.color;

import com.quaviza.opc.ElementNode;

public class Theme extends ElementNode {

	public ThemeElements getThemeElements() {
		ElementNode e = this.getChild("themeElements");
		return e != null ? (ThemeElements)e : null;
	}
	
	public String getColor(int iIndex) {
    String color = null;
    ThemeElements clr = this.getThemeElements();
    if (clr != null) {
    	   color = clr.getColor(iIndex);
    }
    return color;
	}

}
