/*
 * One side of a cell border: its style attribute as raw text, and its color child cast to
 * StyleColor, or null if absent.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class BorderEdge extends ElementNode {
	
	public BorderEdge() {
		super();
	}

	public String getStyle() {
		return this.getAttribute("style");
	}

    public StyleColor getColor() {
        ElementNode clr = this.getChild("color");
        return clr != null ? (StyleColor)clr : null;
    }
    
}
