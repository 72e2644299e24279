/*
 * Passes a color index on to the getColor of the clrScheme child, cast to ColorScheme, and gives
 * null when there is no clrScheme child.
 */
package com.quaviza.drawing.color;

import com.quaviza.opc.ElementNode;

public class ThemeElements extends ElementNode {

	public ColorScheme getClrScheme() {
		ElementNode e = this.getChild("clrScheme");
		return e != null ? (ColorScheme)e : null;
	}
	
	public String getColor(int iIndex) {
    String color = null;
    ColorScheme clr = this.getClrScheme();
    if (clr != null) {
    	   color = clr.getColor(iIndex);
    }
    return color;
	}

}
